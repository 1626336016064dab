/*
 * Waits for the stage layout's first global layout, unregisters itself so it runs only once, then
 * asks the controller to show its hint mask.
 */
package com.yy.only.base.controller;

import android.view.ViewTreeObserver;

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
