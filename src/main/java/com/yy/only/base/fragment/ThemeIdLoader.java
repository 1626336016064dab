/*
 * Observable source that searches the fragment's current theme packages for a theme ID. It emits
 * the first match and completes, or signals an error when no package matches.
 */
package com.yy.only.base.fragment;

import com.yy.only.diy.model.ThemePackageModel;

import rx.Observable;
import rx.Subscriber;

class ThemeIdLoader implements Observable.OnSubscribe<ThemePackageModel> {
    final ThemeViewPagerFragment fragment;
    final String themeId;

    ThemeIdLoader(ThemeViewPagerFragment fragment, String themeId) {
        this.fragment = fragment;
        this.themeId = themeId;
    }

    @Override
    public void call(Subscriber<? super ThemePackageModel> subscriber) {
        // The comparison calls themeId.equals, so themeId must not be null; a package with a null
        // ID simply fails to match.
        for (ThemePackageModel packageModel : fragment.themePackages) {
            if (themeId.equals(packageModel.getThemeID())) {
                subscriber.onNext(packageModel);
                subscriber.onCompleted();
                return;
            }
        }
        subscriber.onError(new IllegalArgumentException("no theme " + themeId));
    }
}
