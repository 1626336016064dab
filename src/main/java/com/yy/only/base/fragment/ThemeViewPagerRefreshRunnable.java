package com.yy.only.base.fragment;

/**
 * Runnable that calls finishApply on the fragment when run.
 */
class ThemeViewPagerRefreshRunnable implements Runnable {
    final ThemeViewPagerFragment fragment;

    ThemeViewPagerRefreshRunnable(ThemeViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.finishApply();
    }
}
