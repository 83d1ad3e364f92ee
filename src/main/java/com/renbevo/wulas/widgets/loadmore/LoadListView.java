package com.renbevo.wulas.widgets.loadmore;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView that asks for the next page when the user stops scrolling with the last row in view.
 * A "加载中..." footer shows until the caller calls setLoadingMoreFinish, and no further load is
 * requested in the meantime.
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener {

    private LinearLayout mFooterContent;
    private onLoadMoreListener mListener;
    private boolean isLoading = false;

    public LoadListView(Context context) {
        super(context);
        initFooter(context);
    }

    public LoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
    }

    public LoadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFooter(context);
    }

    /**
     * The footer is added once, before any adapter, and only its content is shown or hidden. It
     * is not selectable, so a tap on it never reaches the item click listener.
     */
    private void initFooter(Context context) {
        LinearLayout footer = new LinearLayout(context);
        footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));

        mFooterContent = new LinearLayout(context);
        mFooterContent.setOrientation(LinearLayout.HORIZONTAL);
        mFooterContent.setGravity(Gravity.CENTER);
        int padding = dp2px(context, 10);
        mFooterContent.setPadding(0, padding, 0, padding);

        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mFooterContent.addView(progressBar);

        TextView textView = new TextView(context);
        textView.setText("加载中...");
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(dp2px(context, 8), 0, 0, 0);
        mFooterContent.addView(textView);

        footer.addView(mFooterContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mFooterContent.setVisibility(View.GONE);
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    private static int dp2px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE || isLoading || mListener == null) {
            return;
        }
        // getCount includes the footer, so the last position is the footer row.
        if (getAdapter() != null && getCount() > getFooterViewsCount()
                && getLastVisiblePosition() >= getCount() - 1) {
            isLoading = true;
            mFooterContent.setVisibility(View.VISIBLE);
            mListener.loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void setOnLoadMoreListener(onLoadMoreListener listener) {
        this.mListener = listener;
    }

    /**
     * 加载完成，隐藏底部并允许下一次加载
     */
    public void setLoadingMoreFinish() {
        isLoading = false;
        mFooterContent.setVisibility(View.GONE);
    }

    public interface onLoadMoreListener {
        void loadMore();
    }
}
