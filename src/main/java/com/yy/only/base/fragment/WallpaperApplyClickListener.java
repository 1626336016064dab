package com.yy.only.base.fragment;

import android.view.View;

class WallpaperApplyClickListener implements View.OnClickListener {
    final WallpaperViewPagerFragment fragment;
    final int position;

    /**
     * The position is fixed at construction, so recreate the listener when items shift.
     */
    WallpaperApplyClickListener(WallpaperViewPagerFragment wallpaperviewpagerfragment, int i) {
        fragment = wallpaperviewpagerfragment;
        position = i;
    }

    public void onClick(View view) {
        fragment.startDownload(position);
    }
}
