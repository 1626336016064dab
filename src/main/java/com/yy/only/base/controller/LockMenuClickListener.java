/*
 * Click handler that forwards any click on its view to the controller's pressLockMenu.
 */
package com.yy.only.base.controller;

import android.view.View;

class LockMenuClickListener implements View.OnClickListener {
    final DiyToolbarController controller;

    LockMenuClickListener(DiyToolbarController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.pressLockMenu();
    }
}
