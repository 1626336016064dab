/*
 * Runnable that calls finishApply on the given ThemeViewPagerFragment each time it is run.
 */
package com.yy.only.base.fragment;

class FinishApplyRunnable implements Runnable {
    final ThemeViewPagerFragment fragment;

    FinishApplyRunnable(ThemeViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.finishApply();
    }
}
