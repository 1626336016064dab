/*
 * Long-press handler that runs the controller's pressStickyMenu, the same step as a plain click,
 * and returns true to consume the press.
 */
package com.yy.only.base.controller;

import android.view.View;

class StickyMenuLongClickListener implements View.OnLongClickListener {
    final DiyToolbarController controller;

    StickyMenuLongClickListener(DiyToolbarController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onLongClick(View v) {
        controller.pressStickyMenu();
        return true;
    }
}
