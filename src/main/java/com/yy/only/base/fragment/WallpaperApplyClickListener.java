/*
 * Click handler bound to one pager position; a click starts the download flow for the wallpaper at
 * that position.
 */
package com.yy.only.base.fragment;

import android.view.View;

class WallpaperApplyClickListener implements View.OnClickListener {
    final WallpaperViewPagerFragment fragment;
    final int position;

    WallpaperApplyClickListener(WallpaperViewPagerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public void onClick(View view) {
        fragment.startDownload(position);
    }
}
