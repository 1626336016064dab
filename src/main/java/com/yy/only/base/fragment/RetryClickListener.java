/*
 * Click handler for the retry control: each click calls the fragment's loadTags again to request
 * the tag list.
 */
package com.yy.only.base.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final WallpaperSearchWithDefaultTagFragment fragment;

    RetryClickListener(WallpaperSearchWithDefaultTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadTags();
    }
}
