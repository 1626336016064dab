package com.yy.only.base.report;

import android.util.Log;

/**
 * Feature statistics. There is no statistics service: reports are only written to the log.
 */
public final class StatReporter {
    private StatReporter() {
    }

    public static void reportPhoneCaseApply() {
        Log.d("StatReporter", "phone case apply");
    }
}
