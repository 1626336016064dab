/*
 * Removes the wallpaper at a fixed position from the account's favorites list when clicked, then
 * notifies the fragment's callback.
 */
package com.yy.only.base.fragment;

import android.view.View;

import com.yy.only.base.account.AccountHelper;

class RemoveClickListener implements View.OnClickListener {
    final WallpaperViewPagerFragment fragment;
    final int position;

    RemoveClickListener(WallpaperViewPagerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The wallpaper is looked up in the fragment's current list at click time, not when the
        // listener was made.
        AccountHelper.getInstance().getFavorites().remove(fragment.wallpapers.get(position).getWallpaperId());
        // A null callback only skips the notice; the favorite is removed either way.
        if (fragment.callback != null) {
            fragment.callback.onDelete();
        }
    }
}
