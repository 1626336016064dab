/*
 * Click handler bound to one pager position; a click calls startDownloadAndApply for the wallpaper
 * at that position.
 */
package com.yy.only.base.fragment;

import android.view.View;

class WallpaperDiyClickListener implements View.OnClickListener {
    final WallpaperViewPagerFragment fragment;
    final int position;

    WallpaperDiyClickListener(WallpaperViewPagerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public void onClick(View view) {
        fragment.startDownloadAndApply(position);
    }
}
