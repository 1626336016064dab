package com.yy.only.base.controller;

import android.view.View;

/**
 * Background button: opens or closes the background menu.
 */
class BackgroundMenuClickListener implements View.OnClickListener {
    final DiyToolbarController controller;

    BackgroundMenuClickListener(DiyToolbarController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.releaseBackgroundMenu();
    }
}
