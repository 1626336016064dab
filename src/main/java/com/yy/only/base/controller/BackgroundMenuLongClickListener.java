package com.yy.only.base.controller;

import android.view.View;

class BackgroundMenuLongClickListener implements View.OnLongClickListener {
    final DiyToolbarController controller;

    BackgroundMenuLongClickListener(DiyToolbarController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onLongClick(View v) {
        controller.stopBackgroundButtonFlash();
        DiyMenus.pickPicture(controller.getActivity());
        return true;
    }
}
