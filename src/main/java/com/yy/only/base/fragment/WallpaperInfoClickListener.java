package com.yy.only.base.fragment;

import android.view.View;

class WallpaperInfoClickListener implements View.OnClickListener {
    final WallpaperViewPagerFragment fragment;
    final int position;

    WallpaperInfoClickListener(WallpaperViewPagerFragment wallpaperviewpagerfragment, int i) {
        fragment = wallpaperviewpagerfragment;
        position = i;
    }

    /**
     * Shows the info popup; the clicked view anchors it.
     */
    public void onClick(View view) {
        fragment.showInfoPopup(view, position);
    }
}
