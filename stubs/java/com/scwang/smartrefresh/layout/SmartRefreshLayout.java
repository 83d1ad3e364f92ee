/*
 * Stand-in for com.scwang.smartrefresh SmartRefreshLayout: a FrameLayout around one scrolling
 * content view. Pulling down at the top refreshes, pulling up at the end or scrolling a
 * RecyclerView to its end loads more; a spinner shows at the top or bottom until finishRefresh /
 * finishLoadMore. Written from its callers.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 下拉刷新、上拉加载布局，内容为唯一的子视图
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final ProgressBar mHeader;
    private final ProgressBar mFooter;
    private final int mTouchSlop;
    /** How far (px) the content must be pulled to trigger. */
    private final int mTriggerDistance;

    private OnRefreshLoadMoreListener mListener;
    private boolean mEnableLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoading;

    private float mDownY;
    /** +1 pulling down (refresh), -1 pulling up (load more), 0 no pull. */
    private int mPullDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
        int margin = (int) (12 * getResources().getDisplayMetrics().density);
        mHeader = new ProgressBar(context);
        LayoutParams headerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        headerParams.topMargin = margin;
        mHeader.setVisibility(GONE);
        addView(mHeader, headerParams);
        mFooter = new ProgressBar(context);
        LayoutParams footerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        footerParams.bottomMargin = margin;
        mFooter.setVisibility(GONE);
        addView(mFooter, footerParams);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The spinners are drawn over the content inflated after them.
        mHeader.bringToFront();
        mFooter.bringToFront();
        View content = getContent();
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (checkPullStart(ev)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * A pull starts once the finger has moved past the touch slop toward an edge the content
     * cannot scroll past: down at the top, or up at the end when load more is on.
     */
    private boolean checkPullStart(MotionEvent ev) {
        View content = getContent();
        if (content == null || mListener == null || mRefreshing || mLoading) {
            return false;
        }
        float dy = ev.getY() - mDownY;
        if (dy > mTouchSlop && !content.canScrollVertically(-1)) {
            mPullDirection = 1;
        } else if (dy < -mTouchSlop && mEnableLoadMore && !content.canScrollVertically(1)) {
            mPullDirection = -1;
        }
        if (mPullDirection != 0) {
            mDownY = ev.getY();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Also reached when the content does not take the touch itself.
                mDownY = ev.getY();
                mPullDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPullDirection == 0 && !checkPullStart(ev)) {
                    return true;
                }
                float pull = (ev.getY() - mDownY) / 2;
                pull = mPullDirection > 0 ? Math.max(0, pull) : Math.min(0, pull);
                content.setTranslationY(pull);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPullDirection != 0) {
                    boolean trigger = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(content.getTranslationY()) >= mTriggerDistance;
                    content.animate().translationY(0).setDuration(200).start();
                    if (trigger) {
                        if (mPullDirection > 0) {
                            autoRefresh();
                        } else {
                            startLoadMore();
                        }
                    }
                    mPullDirection = 0;
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startLoadMore() {
        if (!mEnableLoadMore || mRefreshing || mLoading || mListener == null) {
            return;
        }
        mLoading = true;
        mFooter.setVisibility(VISIBLE);
        mListener.onLoadMore(this);
    }

    @Override
    public boolean autoRefresh() {
        if (mRefreshing || mListener == null) {
            return false;
        }
        mRefreshing = true;
        mHeader.setVisibility(VISIBLE);
        mListener.onRefresh(this);
        return true;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        // The header disappears at once in this stub, whereas the library animates the header
        // closed when a refresh finishes.
        mHeader.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mLoading = false;
        // The footer disappears at once in this stub, whereas the library animates the footer
        // closed when a load finishes.
        mFooter.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mListener = listener;
        return this;
    }
}
