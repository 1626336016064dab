/*
 * Writes debug-level logcat messages, either under the fixed tag or under a tag the caller gives.
 */
package com.yy.only.base.utils;

import android.util.Log;

public class LogUtils
{
    private static final String TAG = "only";

    public static void log(String msg)
    {
        Log.d(TAG, msg);
    }

    public static void debug(String tag, String msg)
    {
        Log.d(tag, msg);
    }
}
