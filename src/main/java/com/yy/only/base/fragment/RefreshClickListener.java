/*
 * Click handler that asks the wallpaper pager fragment to refresh its current theme; the clicked
 * view itself is ignored.
 */
package com.yy.only.base.fragment;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final WallpaperViewPagerFragment fragment;

    RefreshClickListener(WallpaperViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.refreshCurrentTheme();
    }
}
