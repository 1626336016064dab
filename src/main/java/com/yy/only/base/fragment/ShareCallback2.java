package com.yy.only.base.fragment;

import com.yy.only.base.share.ShareListener;

/**
 * End of a wallpaper share: a completed share redraws the pager's pages.
 */
class ShareCallback2 implements ShareListener {
    final WallpaperViewPagerFragment fragment;

    ShareCallback2(WallpaperViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShareFinished(boolean success) {
        if (success && fragment.pagerAdapter != null) {
            fragment.pagerAdapter.notifyDataSetChanged();
        }
    }
}
