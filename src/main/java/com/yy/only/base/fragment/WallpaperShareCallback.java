/*
 * Refreshes the wallpaper pager after a successful share so its pages redraw; a failed share or a
 * missing adapter changes nothing.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.share.ShareListener;

class WallpaperShareCallback implements ShareListener {
    final WallpaperViewPagerFragment fragment;

    WallpaperShareCallback(WallpaperViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShareFinished(boolean success) {
        if (success && fragment.pagerAdapter != null) {
            fragment.pagerAdapter.notifyDataSetChanged();
        }
    }
}
