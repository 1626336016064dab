/*
 * Click handler bound to one pager position that forwards each tap to the fragment's showInfoPopup
 * with that position.
 */
package com.yy.only.base.fragment;

import android.view.View;

class WallpaperInfoClickListener implements View.OnClickListener {
    final WallpaperViewPagerFragment fragment;
    final int position;

    /**
     * The position is fixed here, so a change in the item order needs a new listener.
     */
    WallpaperInfoClickListener(WallpaperViewPagerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    /**
     * Shows the info popup; the clicked view anchors it.
     */
    public void onClick(View view) {
        fragment.showInfoPopup(view, position);
    }
}
