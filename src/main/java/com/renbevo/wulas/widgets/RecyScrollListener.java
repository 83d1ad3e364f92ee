package com.renbevo.wulas.widgets;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore once when the list is scrolled down to its last item. Further calls are held
 * back until the caller reports the page as finished with setLoadMoreEnd.
 */
public abstract class RecyScrollListener extends RecyclerView.OnScrollListener {

    private boolean isLoading = false;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only a downward scroll counts. The (0, 0) call after a layout pass never loads.
        if (dy <= 0 || isLoading) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        int total = manager.getItemCount();
        if (total > 0 && lastVisible >= total - 1) {
            isLoading = true;
            onLoadMore();
        }
    }

    /**
     * 加载结束，允许下一次加载更多
     */
    public void setLoadMoreEnd() {
        isLoading = false;
    }

    /**
     * 加载更多
     */
    public abstract void onLoadMore();
}
