/*
 * Ends the unlock request started by WallpaperActionHelper.requestUnlock.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.task.UnlockListener;

class UnlockCallback implements UnlockListener {
    final WallpaperActionHelper helper;

    UnlockCallback(WallpaperActionHelper wallpaperactionhelper) {
        helper = wallpaperactionhelper;
    }

    public void onFailed() {
        // Failure clears the busy flag that requestUnlock set, since no apply menu follows.
        helper.fragment.busy = false;
        helper.fragment.hideProgress();
    }

    public void onUnlocked(String s) {
        // The path is stored before the menu opens, because applyWallpaper reads filePath.
        helper.filePath = s;
        helper.fragment.hideProgress();
        helper.showApplyMenu();
    }
}
