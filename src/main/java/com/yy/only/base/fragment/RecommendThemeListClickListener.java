/*
 * Click listener that makes RecommendThemeListFragment refresh; the clicked view itself is
 * ignored.
 */
package com.yy.only.base.fragment;

import android.view.View;

class RecommendThemeListClickListener implements View.OnClickListener {
    final RecommendThemeListFragment fragment;

    RecommendThemeListClickListener(RecommendThemeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refresh();
    }
}
