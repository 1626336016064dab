/*
 * Click handler that calls the fragment's loadThemeAt with the position captured when the listener
 * was built.
 */
package com.yy.only.base.fragment;

import android.view.View;

class ResetPwdClickListener implements View.OnClickListener {
    final ThemeViewPagerFragment fragment;
    final int position;

    ResetPwdClickListener(ThemeViewPagerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        fragment.loadThemeAt(position);
    }
}
