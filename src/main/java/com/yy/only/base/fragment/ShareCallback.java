/*
 * Share result listener that refreshes the fragment's pager after a successful share; it skips the
 * refresh when the share failed or no pager adapter is set.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.share.ShareListener;

class ShareCallback implements ShareListener {
    final ThemeViewPagerFragment fragment;

    ShareCallback(ThemeViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShareFinished(boolean success) {
        if (success && fragment.pagerAdapter != null) {
            fragment.pagerAdapter.notifyDataSetChanged();
        }
    }
}
