/*
 * Runnable that, when run, calls finishLoading on the wallpaper pager fragment.
 */
package com.yy.only.base.fragment;

class ImageTouchListener implements Runnable {
    final WallpaperViewPagerFragment fragment;

    ImageTouchListener(WallpaperViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.finishLoading();
    }
}
