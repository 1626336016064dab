package com.yy.only.base.fragment;

/**
 * Runnable that reports a cancelled download to the fragment.
 */
class ThemeViewPagerLoadRunnable implements Runnable {
    final ThemeViewPagerFragment fragment;

    ThemeViewPagerLoadRunnable(ThemeViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onDownloadCancelled();
    }
}
