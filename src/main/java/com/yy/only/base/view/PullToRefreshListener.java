package com.yy.only.base.view;

public interface PullToRefreshListener {
    void onHeaderPrepareRefresh(PullToRefreshView view);

    void onHeaderRefresh(PullToRefreshView view);
}
