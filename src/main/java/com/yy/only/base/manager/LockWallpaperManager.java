/*
 * Saves the lock wallpaper file path and reads it back only while ThemeManager has a wallpaper id
 * set; with NO_THEME_ID the path reads as null, even if one is stored.
 */
package com.yy.only.base.manager;

import com.yy.only.base.storage.PrefStorage;

public final class LockWallpaperManager {
    static final String KEY_LOCK_WALLPAPER_PATH = "PREFS_KEY_LOCK_WALLPAPER_PATH";

    private LockWallpaperManager() {
    }

    public static String getCurrentWallpaperId() {
        return ThemeManager.getCurrentWallpaperId();
    }

    public static void applyWallpaperFile(String path) {
        PrefStorage.putString(KEY_LOCK_WALLPAPER_PATH, path);
    }

    public static String getWallpaperPath() {
        return ThemeManager.NO_THEME_ID.equals(getCurrentWallpaperId()) ? null
                : PrefStorage.getString(KEY_LOCK_WALLPAPER_PATH, null);
    }
}
