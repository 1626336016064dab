/*
 * RxJava completion action that hides the fragment's mask view, skipping it when the mask has not
 * been created.
 */
package com.yy.only.base.fragment;

import android.view.View;

import rx.functions.Action0;

class LoadFinishAction implements Action0 {
    final WallpaperViewPagerFragment fragment;

    LoadFinishAction(WallpaperViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        if (fragment.maskView != null) {
            fragment.maskView.setVisibility(View.GONE);
        }
    }
}
