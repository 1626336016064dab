package com.yy.only.base;

import android.app.Application;

/**
 * The app's Application (android:name in the manifest). Classes without a Context of their own
 * (PrefStorage, the managers, the utils) reach the app through getInstance().
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
