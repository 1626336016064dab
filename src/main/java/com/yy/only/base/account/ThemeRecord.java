/*
 * Keeps a list of theme packages as one JSON string in PrefStorage, under the key given at
 * construction. Every public call reloads the whole list from storage, edits it and writes it
 * back. Each save also announces an account change. The methods are synchronized on the record, so
 * read-modify-write steps on one record don't interleave.
 */
package com.yy.only.base.account;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yy.only.base.storage.PrefStorage;
import com.yy.only.diy.model.ThemePackageModel;

import java.util.ArrayList;

public class ThemeRecord {
    private final String key;

    ThemeRecord(String key) {
        this.key = key;
    }

    private ArrayList<ThemePackageModel> load() {
        String json = PrefStorage.getString(key, "");
        return TextUtils.isEmpty(json) ? new ArrayList<ThemePackageModel>()
                : new Gson().<ArrayList<ThemePackageModel>>fromJson(json, new TypeToken<ArrayList<ThemePackageModel>>() {
        }.getType());
    }

    private void save(ArrayList<ThemePackageModel> list) {
        PrefStorage.putString(key, new Gson().toJson(list));
        AccountHelper.notifyChanged();
    }

    public synchronized ArrayList<ThemePackageModel> getThemes() {
        return load();
    }

    /**
     * An entry with the same ID is moved to the front instead of being duplicated: adding B to [A,
     * B, C] gives [B, A, C].
     */
    public synchronized void addTheme(ThemePackageModel theme) {
        ArrayList<ThemePackageModel> list = load();
        removeFrom(list, theme.getThemeID());
        list.add(0, theme);
        save(list);
    }

    /**
     * When the ID is absent nothing is saved, so no change broadcast is sent.
     */
    public synchronized void removeTheme(String themeId) {
        ArrayList<ThemePackageModel> list = load();
        if (removeFrom(list, themeId)) {
            save(list);
        }
    }

    public synchronized void removeTheme(ThemePackageModel theme) {
        removeTheme(theme.getThemeID());
    }

    /**
     * Removes only the first entry with a matching ID and reports whether one was found.
     */
    private static boolean removeFrom(ArrayList<ThemePackageModel> list, String themeId) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getThemeID(), themeId)) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }
}
