package com.yy.only.base.manager;

/**
 * Load events of the news feed.
 */
public interface NewsLoadListener {
    void onLoadStart(boolean isManual);

    void onLoadFinish(boolean isSuccess, boolean isEmpty);

    void headerRefreshing();
}
