/*
 * Reports events only as debug log lines under the ReportHelper tag; nothing is stored or sent.
 * The download report logs the app's package name.
 */
package com.yy.only.base.report;

import android.util.Log;

import com.yy.only.base.ad.model.AppModel;

public final class ReportHelper {
    private static final String TAG = "ReportHelper";

    private ReportHelper() {
    }

    public static void reportEvent(String event) {
        Log.d(TAG, event);
    }

    public static void reportAppDownload(AppModel app) {
        Log.d(TAG, "app download " + app.getPackageName());
    }
}
