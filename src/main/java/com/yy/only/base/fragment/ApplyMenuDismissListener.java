/*
 * Registered by WallpaperActionHelper as the apply menu's cancel listener, so dismissing the menu
 * clears the fragment's busy flag that requestUnlock set.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.view.MenuItemListener;

class ApplyMenuDismissListener implements MenuItemListener {
    final WallpaperActionHelper helper;

    ApplyMenuDismissListener(WallpaperActionHelper helper) {
        this.helper = helper;
    }

    public void onItemClick(String text, int index) {
        helper.fragment.busy = false;
    }
}
