package com.yy.only.base.ad.activity;

import android.app.Activity;

public class JavaScriptInterface {
    final Activity activity;

    public JavaScriptInterface(Activity activity) {
        this.activity = activity;
    }
}
