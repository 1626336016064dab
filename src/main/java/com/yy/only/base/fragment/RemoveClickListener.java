package com.yy.only.base.fragment;

import android.view.View;

import com.yy.only.base.account.AccountHelper;

/**
 * Remove button of a saved wallpaper (mode 1): drops it from the saved record and tells the host.
 */
class RemoveClickListener implements View.OnClickListener {
    final WallpaperViewPagerFragment fragment;
    final int position;

    RemoveClickListener(WallpaperViewPagerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AccountHelper.getInstance().getFavorites().remove(fragment.wallpapers.get(position).getWallpaperId());
        if (fragment.callback != null) {
            fragment.callback.onDelete();
        }
    }
}
