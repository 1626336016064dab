/*
 * Touch listener that runs an action when a press is released less than 10 px from where it went
 * down. It consumes the down event so the up event is delivered, and it keeps the down position
 * between the two calls.
 */
package com.yy.only.base.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public class TapDetector implements View.OnTouchListener {
    private float downX;
    private float downY;
    private Runnable action;

    public TapDetector(Runnable action) {
        this.action = action;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP: {
                float upX = event.getX();
                float upY = event.getY();
                float dX = upX - downX;
                float dY = upY - downY;
                float distance = (float) Math.sqrt(dX * dX + dY * dY);
                boolean isClick = false;
                // A release 6 px right and 8 px down is exactly 10 px away and does not count;
                // shorter moves do.
                if (distance < 10) {
                    isClick = true;
                    if (action != null) {
                        action.run();
                    }
                }
                return isClick;
            }
            default:
                // Move and cancel events are not consumed.
                return false;
        }
    }
}
