/*
 * Click listener that calls reload on RecommendWallpaperListFragment; the clicked view is not
 * inspected.
 */
package com.yy.only.base.fragment;

import android.view.View;

class RecommendWallpaperListReloadClickListener implements View.OnClickListener {
    final RecommendWallpaperListFragment fragment;

    RecommendWallpaperListReloadClickListener(RecommendWallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reload();
    }
}
