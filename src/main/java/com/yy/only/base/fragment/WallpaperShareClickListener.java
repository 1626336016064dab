/*
 * Click handler bound to one pager position; a click asks the fragment to share the wallpaper at
 * that position.
 */
package com.yy.only.base.fragment;

import android.view.View;

class WallpaperShareClickListener implements View.OnClickListener {

    final WallpaperViewPagerFragment fragment;
    final int position;

    WallpaperShareClickListener(WallpaperViewPagerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public void onClick(View view) {
        fragment.shareWallpaper(position);
    }
}
