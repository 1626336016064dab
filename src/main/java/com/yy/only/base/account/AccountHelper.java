/*
 * Holds the single set of account records: favorite wallpapers, original themes and DIY themes,
 * each kept under its own preference key. Every save in those records calls notifyChanged, which
 * sends ACTION_ACCOUNT_CHANGED through the local broadcast manager of
 * BaseApplication.getInstance(). That broadcast therefore needs the application's onCreate to have
 * run first.
 */
package com.yy.only.base.account;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.yy.only.base.BaseApplication;

public class AccountHelper {
    public static final String ACTION_ACCOUNT_CHANGED = "com.yy.only.ACTION_ACCOUNT_CHANGED";

    private static final AccountHelper INSTANCE = new AccountHelper();

    private final WallpaperRecord favorites = new WallpaperRecord("PREFS_KEY_WALLPAPER_RECORD");
    private final ThemeRecord originalThemes = new ThemeRecord("PREFS_KEY_ORIGINAL_THEMES");
    private final ThemeRecord diyThemes = new ThemeRecord("PREFS_KEY_DIY_THEMES");

    public static AccountHelper getInstance() {
        return INSTANCE;
    }

    public WallpaperRecord getFavorites() {
        return favorites;
    }

    public ThemeRecord getOriginalThemes() {
        return originalThemes;
    }

    public ThemeRecord getDiyThemes() {
        return diyThemes;
    }

    static void notifyChanged() {
        LocalBroadcastManager.getInstance(BaseApplication.getInstance())
                .sendBroadcast(new Intent(ACTION_ACCOUNT_CHANGED));
    }
}
