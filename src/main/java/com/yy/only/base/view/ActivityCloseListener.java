/*
 * Click listener that finishes the activity it was built with, whatever view was clicked.
 */
package com.yy.only.base.view;

import android.app.Activity;
import android.view.View;

final class ActivityCloseListener implements View.OnClickListener {
    final Activity activity;

    ActivityCloseListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
