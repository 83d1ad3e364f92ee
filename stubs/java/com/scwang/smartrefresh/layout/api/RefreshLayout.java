/*
 * Stand-in for com.scwang.smartrefresh RefreshLayout: the refresh/load-more container as the
 * listeners see it. Written from its callers.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 下拉刷新、上拉加载容器
 */
public interface RefreshLayout {

    /**
     * Starts a refresh at once (shows the header and calls onRefresh). False if one is running.
     */
    boolean autoRefresh();

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);
}
