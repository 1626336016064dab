/*
 * Keeps a static handle to the running application and, from onCreate, listens for the screen
 * turning off. When the current theme is not ThemeManager.NO_THEME_ID, or a lock wallpaper path is
 * set, it broadcasts ACTION_SHOW_LOCKSCREEN limited to this package.
 */
package com.yy.only.base;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.yy.only.base.manager.LockWallpaperManager;
import com.yy.only.base.manager.ThemeManager;

public class BaseApplication extends Application {
    public static final String ACTION_SHOW_LOCKSCREEN = "com.yy.only.ACTION_SHOW_LOCKSCREEN";

    private static BaseApplication instance;

    /**
     * Null until onCreate runs. AccountHelper.notifyChanged takes its Context from here.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!ThemeManager.NO_THEME_ID.equals(ThemeManager.getCurrentThemeId())
                        || LockWallpaperManager.getWallpaperPath() != null) {
                    sendBroadcast(new Intent(ACTION_SHOW_LOCKSCREEN).setPackage(getPackageName()));
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // From API 33 a receiver registered at runtime states whether it is exported; the
        // not-exported flag keeps other apps from delivering to it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(screenOffReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(screenOffReceiver, filter);
        }
    }
}
