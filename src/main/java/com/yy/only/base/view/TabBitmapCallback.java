/*
 * Relays a bitmap picked in any sticky tab to the tab menu, which forwards it to its callback.
 */
package com.yy.only.base.view;

import android.graphics.Bitmap;

class TabBitmapCallback implements MenuBitmapListener {
    final TabMenuView menu;

    TabBitmapCallback(TabMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onBitmapSelected(Bitmap bitmap, boolean canChangeColor) {
        menu.onBitmapSelected(bitmap, canChangeColor);
    }
}
