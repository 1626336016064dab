/*
 * Click handler that forwards any click on its view to the controller's pressStickyMenu.
 */
package com.yy.only.base.controller;

import android.view.View;

class StickyMenuClickListener implements View.OnClickListener {
    final DiyToolbarController controller;

    StickyMenuClickListener(DiyToolbarController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.pressStickyMenu();
    }
}
