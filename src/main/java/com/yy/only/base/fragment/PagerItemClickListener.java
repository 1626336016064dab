/*
 * Set on each page that WallpaperPagerAdapter builds; a tap on any such page calls the fragment's
 * finishLoading.
 */
package com.yy.only.base.fragment;

import android.view.View;

class PagerItemClickListener implements View.OnClickListener {
    final WallpaperPagerAdapter adapter;

    PagerItemClickListener(WallpaperPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        adapter.fragment.finishLoading();
    }
}
