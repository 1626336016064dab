/*
 * Starts the app-list and share activities from an activity; both methods return without doing
 * anything when the activity is null.
 */
package com.yy.only.base.utils;

import android.app.Activity;
import android.content.Intent;

import com.yy.only.base.R;
import com.yy.only.base.activity.AppListActivity;

public class NavigationUtils
{
    public static void openRecommendPage(Activity activity)
    {
        if (activity == null)
        {
            return;
        }
        activity.startActivity(new Intent(activity, AppListActivity.class));
    }

    public static void openShare(Activity activity)
    {
        if (activity == null)
        {
            return;
        }
        // Builds a plain-text send intent with the share text and shows it through a chooser whose
        // title comes from resources.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_share_chooser_title)));
    }
}
