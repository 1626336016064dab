/*
 * Posted work that redraws the fragment's theme pager; it does nothing while the fragment has no
 * pager adapter.
 */
package com.yy.only.base.fragment;

class DelayedApplyRunnable implements Runnable {
    final ThemeViewPagerFragment fragment;

    DelayedApplyRunnable(ThemeViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.pagerAdapter != null) {
            fragment.pagerAdapter.notifyDataSetChanged();
        }
    }
}
