package com.yy.only.base.fragment;

import android.view.View;

class ThumbnailEditClickListener implements View.OnClickListener {
    final WallpaperViewPagerFragment fragment;
    final int position;

    /**
     * The position is fixed at construction, so recreate the listener when items shift.
     */
    ThumbnailEditClickListener(WallpaperViewPagerFragment wallpaperviewpagerfragment, int i) {
        fragment = wallpaperviewpagerfragment;
        position = i;
    }

    public void onClick(View view) {
        fragment.startDownload(position);
    }
}
