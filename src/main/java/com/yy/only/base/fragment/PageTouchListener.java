/*
 * Touch listener that hides the host activity's keyboard on any touch of the page and returns
 * false, so the page still handles the event.
 */
package com.yy.only.base.fragment;

import android.view.MotionEvent;
import android.view.View;

class PageTouchListener implements View.OnTouchListener {
    final WallpaperSearchWithResultFragment fragment;

    PageTouchListener(WallpaperSearchWithResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (fragment.activity != null) {
            fragment.activity.hideKeyboard();
        }
        return false;
    }
}
