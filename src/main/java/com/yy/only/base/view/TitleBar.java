/*
 * Static helpers that find an activity's title-bar views by id; when the activity's layout lacks a
 * view, the call does nothing.
 */
package com.yy.only.base.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.yy.only.base.R;

public class TitleBar {
    public static void setTitle(Activity activity, String title) {
        TextView titleView = (TextView) activity.findViewById(R.id.title_bar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public static void showBackButton(Activity activity) {
        View back = activity.findViewById(R.id.title_bar_back);
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            // The click goes to an ActivityFinishListener built on this activity.
            back.setOnClickListener(new ActivityFinishListener(activity));
        }
    }
}
