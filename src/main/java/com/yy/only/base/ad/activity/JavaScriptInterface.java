package com.yy.only.base.ad.activity;

import android.app.Activity;

/**
 * The object a web page sees as "LockClient". Pages call none of its methods in this app.
 */
public class JavaScriptInterface {
    final Activity activity;

    public JavaScriptInterface(Activity activity) {
        this.activity = activity;
    }
}
