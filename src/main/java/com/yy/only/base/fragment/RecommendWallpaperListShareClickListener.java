/*
 * Click listener that opens the share screen through NavigationUtils. It passes the fragment's
 * current activity, which getActivity returns as null once the fragment is detached.
 */
package com.yy.only.base.fragment;

import android.view.View;

import com.yy.only.base.utils.NavigationUtils;

class RecommendWallpaperListShareClickListener implements View.OnClickListener {
    final RecommendWallpaperListFragment fragment;

    RecommendWallpaperListShareClickListener(RecommendWallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NavigationUtils.openShare(fragment.getActivity());
    }
}
