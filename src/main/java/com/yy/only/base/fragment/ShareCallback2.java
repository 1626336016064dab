package com.yy.only.base.fragment;

import com.yy.only.base.share.ShareListener;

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
