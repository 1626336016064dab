/*
 * Static reporter that logs a fixed debug line when a phone case is applied.
 */
package com.yy.only.base.report;

import android.util.Log;

public final class StatReporter {
    private StatReporter() {
    }

    public static void reportPhoneCaseApply() {
        Log.d("StatReporter", "phone case apply");
    }
}
