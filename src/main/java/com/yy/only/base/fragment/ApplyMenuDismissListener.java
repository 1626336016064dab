package com.yy.only.base.fragment;

import com.yy.only.base.view.MenuItemListener;

class ApplyMenuDismissListener implements MenuItemListener {
    final WallpaperActionHelper helper;

    ApplyMenuDismissListener(WallpaperActionHelper wallpaperactionhelper) {
        helper = wallpaperactionhelper;
    }

    /**
     * Cancelling the menu clears the busy flag that requestUnlock set.
     */
    public void onItemClick(String s, int i) {
        helper.fragment.busy = false;
    }
}
