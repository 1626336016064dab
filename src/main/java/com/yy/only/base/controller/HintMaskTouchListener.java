/*
 * Touch handler for a hint mask placed on the activity's decor view: a finger-down removes the
 * mask from the decor view.
 */
package com.yy.only.base.controller;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

class HintMaskTouchListener implements View.OnTouchListener {
    final DiyToolbarController controller;
    final FrameLayout mask;

    HintMaskTouchListener(DiyToolbarController controller, FrameLayout mask) {
        this.controller = controller;
        this.mask = mask;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ((ViewGroup) controller.activity.getWindow().getDecorView()).removeView(mask);
        }
        // Returning true for every action keeps the whole gesture from reaching the views under
        // the mask.
        return true;
    }
}
