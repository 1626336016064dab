package com.yy.only.base.fragment;

import android.view.View;

class ThumbnailApplyClickListener implements View.OnClickListener {
    final WallpaperViewPagerFragment fragment;
    final int position;

    ThumbnailApplyClickListener(WallpaperViewPagerFragment wallpaperviewpagerfragment, int i) {
        fragment = wallpaperviewpagerfragment;
        position = i;
    }

    /**
     * Unlike the other thumbnail listeners, this one also passes the clicked view along with the
     * captured position.
     */
    public void onClick(View view) {
        fragment.applyThumbnail(view, position);
    }
}
