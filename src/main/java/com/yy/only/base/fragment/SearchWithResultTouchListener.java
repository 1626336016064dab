/*
 * Touch listener that hides the search box's soft keyboard on any touch of the view it is attached
 * to.
 */
package com.yy.only.base.fragment;

import android.view.MotionEvent;
import android.view.View;

class SearchWithResultTouchListener implements View.OnTouchListener {
    final SearchWithResultFragment fragment;

    SearchWithResultTouchListener(SearchWithResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.searchBox.hideSoftInput();
        // Returning false leaves the event unconsumed, so the view still handles the touch
        // normally.
        return false;
    }
}
