/*
 * Last subscriber of a theme load. On either outcome it clears the fragment's isLoading flag; on
 * success it applies the stage with its package, and on error it shows a failure message.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.R;
import com.yy.only.diy.model.StageModel;
import com.yy.only.diy.model.ThemePackageModel;

import rx.Subscriber;

class ThemeLoadSubscriber extends Subscriber<StageModel> {
    final ThemeViewPagerFragment fragment;
    final ThemePackageModel packageModel;

    ThemeLoadSubscriber(ThemeViewPagerFragment fragment, ThemePackageModel packageModel) {
        this.fragment = fragment;
        this.packageModel = packageModel;
    }

    @Override
    public void onNext(StageModel stageModel) {
        fragment.isLoading = false;
        fragment.applyStageTheme(stageModel, packageModel);
    }

    @Override
    public void onError(Throwable e) {
        fragment.isLoading = false;
        // The message is skipped once the fragment has no activity, for example after it has been
        // detached.
        if (fragment.getActivity() != null) {
            fragment.showMessage(R.string.theme_apply_failed);
        }
    }

    @Override
    public void onCompleted() {
    }
}
