/*
 * Tells the fragment's pager adapter that its data changed; WallpaperActionHelper posts this 1.5
 * seconds after applying a wallpaper.
 */
package com.yy.only.base.fragment;

class NotifyDataChangedTask implements Runnable {
    final WallpaperActionHelper helper;

    NotifyDataChangedTask(WallpaperActionHelper helper) {
        this.helper = helper;
    }

    public void run() {
        helper.fragment.pagerAdapter.notifyDataSetChanged();
    }
}
