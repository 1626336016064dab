package com.yy.only.base.fragment;

import com.yy.only.base.report.StatReporter;
import com.yy.only.base.view.MenuItemListener;

class ApplyMenuListener implements MenuItemListener {
    final WallpaperActionHelper helper;

    ApplyMenuListener(WallpaperActionHelper wallpaperactionhelper) {
        helper = wallpaperactionhelper;
    }

    /**
     * Indices follow the item order in showApplyMenu. Index 1 sets the lock wallpaper first, then
     * the desktop one.
     */
    public void onItemClick(String s, int i) {
        if (i == 0) {
            helper.applyWallpaper();
            return;
        }
        if (i == 1) {
            helper.applyWallpaper();
            helper.fragment.applyDesktopWallpaper(helper.wallpaper.getWallpaperId());
            return;
        }
        if (i == 2) {
            helper.fragment.shareManager.customizePhoneCase(helper.wallpaper.getWallpaperId());
            StatReporter.reportPhoneCaseApply();
        }
    }
}
