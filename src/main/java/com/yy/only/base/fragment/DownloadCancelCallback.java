/*
 * Runnable that calls onDownloadCancelled on the ThemeViewPagerFragment each time it runs.
 */
package com.yy.only.base.fragment;

class DownloadCancelCallback implements Runnable {
    final ThemeViewPagerFragment fragment;

    DownloadCancelCallback(ThemeViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onDownloadCancelled();
    }
}
