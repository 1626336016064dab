/*
 * Click listener with the same effect as DiyClickListener: a click applies the theme at the
 * position captured at construction.
 */
package com.yy.only.base.fragment;

import android.view.View;

class DiyLeftClickListener implements View.OnClickListener {
    final ThemeViewPagerFragment fragment;
    final int position;

    DiyLeftClickListener(ThemeViewPagerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        fragment.applyThemeAt(position);
    }
}
