/*
 * Result callback of WallpaperUnlockTask: the written file path, or failure.
 */
package com.yy.only.base.task;

public interface UnlockListener {
    void onFailed();

    void onUnlocked(String path);
}
