/*
 * Runnable that, when run, selects a position in the fragment's grid view; the position is fixed
 * when the task is built.
 */
package com.yy.only.base.fragment;

class ScrollToPositionTask implements Runnable {
    final BaseWallpaperGridListFragment fragment;
    final int position;

    ScrollToPositionTask(BaseWallpaperGridListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public void run() {
        fragment.gridView.setSelection(position);
    }
}
