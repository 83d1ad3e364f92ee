/*
 * Stand-in for com.scwang.smartrefresh OnRefreshLoadMoreListener: the refresh and load-more
 * callbacks of SmartRefreshLayout. Written from its callers.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 刷新与加载更多回调
 */
public interface OnRefreshLoadMoreListener {

    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
