package com.yy.only.base.task;

/**
 * Answer of WallpaperUnlockTask (main thread).
 */
public interface UnlockListener {
    void onFailed();

    /** path is the lock-screen file made from the wallpaper. */
    void onUnlocked(String path);
}
