package com.yy.only.base.view;

/**
 * Callbacks of a PullToRefreshView: the header was pulled far enough to refresh on release, and
 * the refresh started.
 */
public interface PullToRefreshListener {
    void onHeaderPrepareRefresh(PullToRefreshView view);

    void onHeaderRefresh(PullToRefreshView view);
}
