package com.yy.only.base.controller;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Press feedback for the background button's text view: pressed on down (skipped while an edition
 * flow is open), and the background menu's release on up, which always runs.
 */
class PressTouchListener implements View.OnTouchListener {

    final DiyToolbarController controller;
    final TextView textView;

    PressTouchListener(DiyToolbarController controller, TextView textView) {
        this.controller = controller;
        this.textView = textView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (controller.currentEditionFlow == null) {
                    textView.setPressed(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                textView.setPressed(false);
                controller.releaseBackgroundMenu();
                break;
        }
        // Consuming every event keeps the UP or CANCEL coming to this view, so the pressed state
        // gets cleared.
        return true;
    }
}
