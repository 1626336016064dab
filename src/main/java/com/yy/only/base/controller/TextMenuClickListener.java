/*
 * Click handler that forwards any click on its view to the controller's pressTextMenu.
 */
package com.yy.only.base.controller;

import android.view.View;

class TextMenuClickListener implements View.OnClickListener {
    final DiyToolbarController controller;

    TextMenuClickListener(DiyToolbarController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.pressTextMenu();
    }
}
