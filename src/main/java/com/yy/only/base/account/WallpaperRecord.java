/*
 * Stores wallpaper models as a JSON list in PrefStorage and checks each one against its downloaded
 * file at CacheUtils.getWallpaperPath. Mutating calls load, change and save the whole list, and
 * each save sends the account-changed broadcast. Reads drop entries whose file is gone but leave
 * them in storage, so they count again if the file comes back.
 */
package com.yy.only.base.account;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yy.only.base.storage.PrefStorage;
import com.yy.only.base.utils.CacheUtils;
import com.yy.only.diy.model.WallpaperModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Wallpapers kept on the device, stored in order of adding. A wallpaper counts only while its
 * downloaded file (CacheUtils.getWallpaperPath) is still there.
 */
public class WallpaperRecord {
    private final String key;

    WallpaperRecord(String key) {
        this.key = key;
    }

    private ArrayList<WallpaperModel> load() {
        String json = PrefStorage.getString(key, "");
        return TextUtils.isEmpty(json) ? new ArrayList<WallpaperModel>()
                : new Gson().<ArrayList<WallpaperModel>>fromJson(json, new TypeToken<ArrayList<WallpaperModel>>() {
        }.getType());
    }

    private void save(ArrayList<WallpaperModel> list) {
        PrefStorage.putString(key, new Gson().toJson(list));
        AccountHelper.notifyChanged();
    }

    private static int indexOf(List<WallpaperModel> list, String wallpaperId) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getWallpaperId(), wallpaperId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True only when the ID is recorded and its file exists. A file with no record, or a record
     * with no file, both give false.
     */
    public synchronized boolean contains(String wallpaperId) {
        return indexOf(load(), wallpaperId) >= 0 && new File(CacheUtils.getWallpaperPath(wallpaperId)).exists();
    }

    /**
     * Unlike the other members, this is not synchronized and never reads the stored list. It
     * answers for any ID whose file exists.
     */
    public String getPath(String wallpaperId) {
        String path = CacheUtils.getWallpaperPath(wallpaperId);
        return new File(path).exists() ? path : null;
    }

    public synchronized void add(WallpaperModel wallpaper) {
        ArrayList<WallpaperModel> list = load();
        // Adding an ID that is already present changes nothing and sends no broadcast.
        if (indexOf(list, wallpaper.getWallpaperId()) < 0) {
            list.add(wallpaper);
            save(list);
        }
    }

    public synchronized void remove(String wallpaperId) {
        ArrayList<WallpaperModel> list = load();
        int index = indexOf(list, wallpaperId);
        if (index >= 0) {
            list.remove(index);
            save(list);
        }
    }

    public synchronized List<WallpaperModel> getWallpapers() {
        ArrayList<WallpaperModel> result = new ArrayList<>();
        for (WallpaperModel wallpaper : load()) {
            if (getPath(wallpaper.getWallpaperId()) != null) {
                result.add(wallpaper);
            }
        }
        return result;
    }
}
