/*
 * Runnable that reports a failed theme download to the fragment and, only while the fragment is
 * attached to an activity, also shows the failure message.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.R;

class DownloadFailCallback implements Runnable {
    final ThemeViewPagerFragment fragment;

    DownloadFailCallback(ThemeViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onDownloadFailed();
        if (fragment.getActivity() != null) {
            fragment.showMessage(R.string.theme_download_failed);
        }
    }
}
