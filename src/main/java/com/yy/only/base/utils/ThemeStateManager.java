package com.yy.only.base.utils;

import android.text.TextUtils;

import com.yy.only.base.storage.PrefStorage;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Per-theme states kept in PrefStorage: which VIP themes the user has unlocked (only the share
 * that completes unlocks one) and which themes have been opened.
 */
public class ThemeStateManager
{
    private static final String KEY_UNLOCKED = "PREFS_KEY_UNLOCKED_THEME_IDS";
    private static final String KEY_OPENED = "PREFS_KEY_OPENED_THEME_IDS";

    private static ThemeStateManager instance;

    public static synchronized ThemeStateManager getInstance()
    {
        if (instance == null)
        {
            instance = new ThemeStateManager();
        }
        return instance;
    }

    public boolean isUnlocked(String themeId)
    {
        return read(KEY_UNLOCKED).contains(themeId);
    }

    /**
     * Called by the share-to-unlock path once its share has completed.
     */
    public void unlock(String themeId)
    {
        add(KEY_UNLOCKED, themeId);
    }

    public void markOpened(String themeId)
    {
        add(KEY_OPENED, themeId);
    }

    private Set<String> read(String key)
    {
        String ids = PrefStorage.getString(key, "");
        Set<String> set = new LinkedHashSet<String>();
        if (!TextUtils.isEmpty(ids))
        {
            set.addAll(Arrays.asList(ids.split(",")));
        }
        return set;
    }

    private void add(String key, String themeId)
    {
        if (TextUtils.isEmpty(themeId))
        {
            return;
        }
        Set<String> set = read(key);
        if (set.add(themeId))
        {
            PrefStorage.putString(key, TextUtils.join(",", set));
        }
    }
}
