/*
 * Click listener bound to one pager position; it asks the fragment to show theme info for that
 * position and passes the clicked view.
 */
package com.yy.only.base.fragment;

import android.view.View;

class ThemeViewPagerClickListener implements View.OnClickListener {
    final ThemeViewPagerFragment fragment;
    final int position;

    ThemeViewPagerClickListener(ThemeViewPagerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        fragment.showThemeInfo(v, position);
    }
}
