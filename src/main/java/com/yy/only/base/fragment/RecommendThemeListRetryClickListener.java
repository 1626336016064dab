/*
 * Retry click handler: any click calls refresh on RecommendThemeListFragment, the same action as
 * the plain click listener.
 */
package com.yy.only.base.fragment;

import android.view.View;

class RecommendThemeListRetryClickListener implements View.OnClickListener {
    final RecommendThemeListFragment fragment;

    RecommendThemeListRetryClickListener(RecommendThemeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refresh();
    }
}
