package com.yy.only.base.fragment;

import android.view.View;

/**
 * Click listener that asks its fragment to refresh its current theme on a tap.
 */
class CancelApplyClickListener implements View.OnClickListener {
    final ThemeViewPagerFragment fragment;

    CancelApplyClickListener(ThemeViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshCurrentTheme();
    }
}
