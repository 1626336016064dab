/*
 * Click handler that forwards any click on its view to the controller's pressLockPictureMenu.
 */
package com.yy.only.base.controller;

import android.view.View;

class LockPictureMenuClickListener implements View.OnClickListener {
    final DiyToolbarController controller;

    LockPictureMenuClickListener(DiyToolbarController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.pressLockPictureMenu();
    }
}
