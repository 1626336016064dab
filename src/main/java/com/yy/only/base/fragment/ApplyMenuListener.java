/*
 * Carries out the choice made in the menu from WallpaperActionHelper.showApplyMenu, whose items
 * are added in this index order.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.report.StatReporter;
import com.yy.only.base.view.MenuItemListener;

class ApplyMenuListener implements MenuItemListener {
    final WallpaperActionHelper helper;

    ApplyMenuListener(WallpaperActionHelper helper) {
        this.helper = helper;
    }

    public void onItemClick(String text, int index) {
        // Index 0 applies the lock wallpaper only. Index 1 does the same and also sets the desktop
        // wallpaper. Index 2 sends the wallpaper to phone-case customizing and reports it, without
        // applying it.
        if (index == 0) {
            helper.applyWallpaper();
            return;
        }
        if (index == 1) {
            helper.applyWallpaper();
            helper.fragment.applyDesktopWallpaper(helper.wallpaper.getWallpaperId());
            return;
        }
        if (index == 2) {
            helper.fragment.shareManager.customizePhoneCase(helper.wallpaper.getWallpaperId());
            StatReporter.reportPhoneCaseApply();
        }
    }
}
