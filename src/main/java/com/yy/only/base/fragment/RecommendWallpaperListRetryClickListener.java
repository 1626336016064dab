/*
 * Retry click handler that calls reload on RecommendWallpaperListFragment, the same action as the
 * reload listener.
 */
package com.yy.only.base.fragment;

import android.view.View;

class RecommendWallpaperListRetryClickListener implements View.OnClickListener {
    final RecommendWallpaperListFragment fragment;

    RecommendWallpaperListRetryClickListener(RecommendWallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reload();
    }
}
