/*
 * Receives the start, result and header refresh events of a news load.
 */
package com.yy.only.base.manager;

public interface NewsLoadListener {
    void onLoadStart(boolean isManual);

    void onLoadFinish(boolean isSuccess, boolean isEmpty);

    void headerRefreshing();
}
