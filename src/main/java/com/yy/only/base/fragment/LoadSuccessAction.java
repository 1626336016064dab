/*
 * RxJava next action that appends each emitted wallpaper to the fragment's list and, when the
 * pager adapter exists, redraws the pager so the new page appears.
 */
package com.yy.only.base.fragment;

import com.yy.only.diy.model.WallpaperModel;

import rx.functions.Action1;

class LoadSuccessAction implements Action1<WallpaperModel> {
    final WallpaperViewPagerFragment fragment;

    LoadSuccessAction(WallpaperViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(WallpaperModel model) {
        fragment.wallpapers.add(model);
        if (fragment.pagerAdapter != null) {
            fragment.pagerAdapter.notifyDataSetChanged();
        }
    }
}
