/*
 * Single shared instance whose theme-applied report writes the theme id to the debug log under the
 * ReportManager tag.
 */
package com.yy.only.base.report;

import android.app.Activity;
import android.util.Log;

public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void reportThemeApplied(Activity activity, String themeId) {
        Log.d("ReportManager", "theme applied " + themeId);
    }
}
