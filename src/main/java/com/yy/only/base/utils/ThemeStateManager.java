/*
 * Reads and writes per-theme boolean flags in PrefStorage through one shared instance. Each key is
 * a fixed prefix followed by the theme id.
 */
package com.yy.only.base.utils;

import com.yy.only.base.storage.PrefStorage;

public class ThemeStateManager
{
    private static final ThemeStateManager instance = new ThemeStateManager();

    public static ThemeStateManager getInstance()
    {
        return instance;
    }

    /**
     * Defaults to false for a theme that was never unlocked.
     */
    public boolean isUnlocked(String themeId)
    {
        return PrefStorage.getBoolean("PREFS_KEY_THEME_UNLOCKED_" + themeId, false);
    }

    public void unlock(String themeId)
    {
        PrefStorage.putBoolean("PREFS_KEY_THEME_UNLOCKED_" + themeId, true);
    }

    public void markOpened(String themeId)
    {
        PrefStorage.putBoolean("PREFS_KEY_THEME_OPENED_" + themeId, true);
    }
}
