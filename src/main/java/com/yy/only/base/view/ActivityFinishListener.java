/*
 * Click listener that ends the captured activity on any click; the clicked view itself is ignored.
 */
package com.yy.only.base.view;

import android.app.Activity;
import android.view.View;

final class ActivityFinishListener implements View.OnClickListener {
    final Activity activity;

    ActivityFinishListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
