package com.yy.only.base.controller;

import android.view.ViewTreeObserver;

/**
 * Shows the first-enter hint once the stage has been laid out, then stops listening.
 */
class FirstEnterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DiyToolbarController controller;

    FirstEnterLayoutListener(DiyToolbarController controller) {
        this.controller = controller;
    }

    @Override
    public void onGlobalLayout() {
        controller.activity.getStageLayout().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        controller.showHintMask();
    }
}
