package com.yy.only.base.fragment;

/**
 * Run on a tap on a wallpaper picture: ends the pager unless an action is running.
 */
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
