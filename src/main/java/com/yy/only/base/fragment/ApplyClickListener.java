package com.yy.only.base.fragment;

import android.view.View;

/**
 * Click listener tied to one list position; a tap asks the fragment to download the theme at that
 * position.
 */
class ApplyClickListener implements View.OnClickListener {
    final ThemeViewPagerFragment fragment;
    final int position;

    ApplyClickListener(ThemeViewPagerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        fragment.downloadThemeAt(position);
    }
}
