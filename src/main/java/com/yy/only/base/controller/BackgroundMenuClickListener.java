package com.yy.only.base.controller;

import android.view.View;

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
