/*
 * Click handler that passes a tap to the fragment's onThemeClicked, using the position fixed when
 * the listener was made.
 */
package com.yy.only.base.fragment;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final ThemeViewPagerFragment fragment;
    final int position;

    ShareClickListener(ThemeViewPagerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        fragment.onThemeClicked(position);
    }
}
