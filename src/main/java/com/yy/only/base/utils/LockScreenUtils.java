/*
 * Starts LockScreenActivity from an activity; returnToLockScreen also finishes the calling
 * activity after starting it.
 */
package com.yy.only.base.utils;

import android.app.Activity;

import com.yy.only.base.activity.LockScreenActivity;

public class LockScreenUtils
{
    public static void handleShowLockScreen(Activity activity)
    {
        LockScreenActivity.show(activity);
    }

    public static void returnToLockScreen(Activity activity)
    {
        LockScreenActivity.show(activity);
        activity.finish();
    }
}
