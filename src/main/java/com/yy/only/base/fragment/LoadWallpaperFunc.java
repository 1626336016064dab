/*
 * Callable that finds the saved wallpaper with a given id among the account's favorites by a
 * linear scan, returning the first match.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.account.AccountHelper;
import com.yy.only.diy.model.WallpaperModel;

import java.util.concurrent.Callable;

class LoadWallpaperFunc implements Callable<WallpaperModel> {
    final WallpaperViewPagerFragment fragment;
    final String wallpaperId;

    LoadWallpaperFunc(WallpaperViewPagerFragment fragment, String wallpaperId) {
        this.fragment = fragment;
        this.wallpaperId = wallpaperId;
    }

    @Override
    public WallpaperModel call() {
        for (WallpaperModel model : AccountHelper.getInstance().getFavorites().getWallpapers()) {
            if (model.getWallpaperId().equals(wallpaperId)) {
                return model;
            }
        }
        // A missing id ends in this exception rather than a null, so callers get an error and
        // never a null model.
        throw new IllegalArgumentException("no wallpaper " + wallpaperId);
    }
}
