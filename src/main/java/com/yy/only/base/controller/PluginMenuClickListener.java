/*
 * Click handler that forwards any click on its view to the controller's pressPluginMenu.
 */
package com.yy.only.base.controller;

import android.view.View;

class PluginMenuClickListener implements View.OnClickListener {
    final DiyToolbarController controller;

    PluginMenuClickListener(DiyToolbarController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.pressPluginMenu();
    }
}
