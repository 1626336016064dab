package com.yy.only.base.fragment;

/**
 * Runs after an apply: the pages redraw so the applied theme shows its cancel-apply button.
 */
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
