package com.yy.only.base.manager;

import com.yy.only.base.storage.PrefStorage;

/**
 * The lock-screen wallpaper: the applied file and the current wallpaper id (one stored value with
 * ThemeManager's).
 */
public final class LockWallpaperManager {
    static final String KEY_LOCK_WALLPAPER_PATH = "PREFS_KEY_LOCK_WALLPAPER_PATH";

    private LockWallpaperManager() {
    }

    public static String getCurrentWallpaperId() {
        return ThemeManager.getCurrentWallpaperId();
    }

    /** Makes the file the lock-screen wallpaper. */
    public static void applyWallpaperFile(String path) {
        PrefStorage.putString(KEY_LOCK_WALLPAPER_PATH, path);
    }

    /** The applied lock-screen wallpaper file, or null when none was applied. */
    public static String getWallpaperPath() {
        return PrefStorage.getString(KEY_LOCK_WALLPAPER_PATH, null);
    }
}
