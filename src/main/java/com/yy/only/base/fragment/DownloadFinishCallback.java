/*
 * Runnable that carries a finished theme package and whether it is local, and hands both to the
 * fragment's onThemeAction when run; both values are fixed at construction.
 */
package com.yy.only.base.fragment;

import com.yy.only.diy.model.ThemePackageModel;

class DownloadFinishCallback implements Runnable {
    final ThemeViewPagerFragment fragment;
    final ThemePackageModel themePackage;
    final boolean localTheme;

    DownloadFinishCallback(ThemeViewPagerFragment fragment, ThemePackageModel themePackage, boolean localTheme) {
        this.fragment = fragment;
        this.themePackage = themePackage;
        this.localTheme = localTheme;
    }

    @Override
    public void run() {
        fragment.onThemeAction(themePackage, localTheme);
    }
}
