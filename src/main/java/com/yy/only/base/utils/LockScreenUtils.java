package com.yy.only.base.utils;

import android.app.Activity;

import com.yy.only.base.activity.LockScreenActivity;

/**
 * Brings up the lock screen that shows the applied theme.
 */
public class LockScreenUtils
{
    public static void handleShowLockScreen(Activity activity)
    {
        LockScreenActivity.show(activity);
    }

    /**
     * Leaves a page opened from the lock screen and shows the lock screen again.
     */
    public static void returnToLockScreen(Activity activity)
    {
        LockScreenActivity.show(activity);
        activity.finish();
    }
}
