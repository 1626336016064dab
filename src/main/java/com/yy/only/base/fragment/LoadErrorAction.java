/*
 * RxJava error action for wallpaper loading: any throwable, whatever its type, shows the
 * download-failure toast through the fragment.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.R;

import rx.functions.Action1;

class LoadErrorAction implements Action1<Throwable> {
    final WallpaperViewPagerFragment fragment;

    LoadErrorAction(WallpaperViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable throwable) {
        fragment.showToast(R.string.wallpaper_download_fail_tips);
    }
}
