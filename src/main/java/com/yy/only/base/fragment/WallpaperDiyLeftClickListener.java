/*
 * Click handler bound to one pager position that, like WallpaperDiyClickListener, calls
 * startDownloadAndApply for that position on each click.
 */
package com.yy.only.base.fragment;

import android.view.View;

class WallpaperDiyLeftClickListener implements View.OnClickListener {

    final WallpaperViewPagerFragment fragment;
    final int position;

    WallpaperDiyLeftClickListener(WallpaperViewPagerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public void onClick(View view) {
        fragment.startDownloadAndApply(position);
    }
}
