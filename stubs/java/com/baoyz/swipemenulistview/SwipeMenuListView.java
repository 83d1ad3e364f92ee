/*
 * Stand-in for com.baoyz SwipeMenuListView: a ListView whose rows, swiped left, slide aside to show
 * the buttons a SwipeMenuCreator made; a tap on a button is reported with the row position and the
 * button index. Written from its callers.
 */
package com.baoyz.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * 支持左滑菜单的 ListView
 */
public class SwipeMenuListView extends ListView {

    private final int mTouchSlop;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    /** Row left open, and its position. */
    private MenuRow mOpenRow;
    private int mOpenPosition = INVALID_POSITION;

    private float mDownX;
    private float mDownY;
    private MenuRow mTouchRow;
    /** This gesture has been classed (swipe, or vertical scroll). */
    private boolean mDecided;
    private boolean mSwiping;
    private float mStartOffset;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    /**
     * Each row of the adapter is shown inside a frame that also holds its menu.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        mOpenRow = null;
        mOpenPosition = INVALID_POSITION;
        if (adapter != null) {
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    // Positions may now mean other items; nothing stays open.
                    mOpenRow = null;
                    mOpenPosition = INVALID_POSITION;
                }
            });
        }
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (checkSwipeStart(ev)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mSwiping && checkSwipeStart(ev)) {
                    // The list had taken the press; cancel it so no row click or scroll follows.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    mTouchRow.moveTo(mStartOffset + ev.getX() - mDownX);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    // Only the drag distance decides here: the row opens once it is pulled past
                    // half its menu width, and its speed is ignored. The library's SwipeMenuLayout
                    // also opens the menu on a fling that is shorter than half the width.
                    if (mTouchRow.offset < -mTouchRow.menuWidth / 2f) {
                        open(mTouchRow);
                    } else {
                        close(mTouchRow);
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void onDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mDecided = false;
        mSwiping = false;
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        mTouchRow = child instanceof MenuRow ? (MenuRow) child : null;
        // A touch on another row closes the open one.
        if (mOpenRow != null && mOpenRow != mTouchRow) {
            close(mOpenRow);
        }
    }

    /**
     * A swipe starts when the finger moves sideways past the touch slop before it moves
     * vertically: leftwards on any row with a menu, or either way on an open row.
     */
    private boolean checkSwipeStart(MotionEvent ev) {
        if (mSwiping || mDecided || mTouchRow == null || mTouchRow.menuWidth == 0) {
            return false;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dy) > mTouchSlop) {
            mDecided = true;
        } else if (Math.abs(dx) > mTouchSlop && (dx < 0 || mTouchRow.offset < 0)) {
            mDecided = true;
            mSwiping = true;
            mStartOffset = mTouchRow.offset;
            mDownX = ev.getX();
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    private void open(MenuRow row) {
        if (mOpenRow != null && mOpenRow != row) {
            close(mOpenRow);
        }
        row.smoothTo(-row.menuWidth);
        mOpenRow = row;
        mOpenPosition = row.position;
    }

    private void close(MenuRow row) {
        row.smoothTo(0);
        if (mOpenRow == row) {
            mOpenRow = null;
            mOpenPosition = INVALID_POSITION;
        }
    }

    private void onMenuItemClick(MenuRow row, int index) {
        boolean keepOpen = mOnMenuItemClickListener != null
                && mOnMenuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        if (!keepOpen) {
            close(row);
        }
    }

    /**
     * 菜单按钮点击；返回 true 时菜单保持打开
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * One list row: the adapter's view with the menu buttons laid out just past its right edge.
     */
    private class MenuRow extends FrameLayout {
        View content;
        final SwipeMenu menu;
        final LinearLayout menuView;
        final int menuWidth;
        int position;
        /** 0 closed, -menuWidth open. */
        float offset;
        private ValueAnimator mAnimator;

        MenuRow(Context context, View content, SwipeMenu menu) {
            super(context);
            this.menu = menu;
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            int width = 0;
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setBackground(item.background);
                button.setText(item.title);
                button.setTextColor(item.titleColor);
                if (item.titleSize > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                }
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuItemClick(MenuRow.this, index);
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.width, ViewGroup.LayoutParams.MATCH_PARENT));
                width += item.width;
            }
            menuWidth = width;
            setContent(content);
            addView(menuView, new LayoutParams(menuWidth, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
            moveTo(0);
        }

        void setContent(View newContent) {
            if (content != null) {
                removeView(content);
            }
            content = newContent;
            ViewGroup.LayoutParams lp = newContent.getLayoutParams();
            int height = lp != null && lp.height > 0 ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            addView(newContent, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }

        void moveTo(float newOffset) {
            if (mAnimator != null) {
                mAnimator.cancel();
                mAnimator = null;
            }
            setOffset(newOffset);
        }

        private void setOffset(float newOffset) {
            offset = Math.max(-menuWidth, Math.min(0, newOffset));
            content.setTranslationX(offset);
            menuView.setTranslationX(menuWidth + offset);
        }

        void smoothTo(float target) {
            moveTo(offset);
            mAnimator = ValueAnimator.ofFloat(offset, target).setDuration(200);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setOffset((float) animation.getAnimatedValue());
                }
            });
            mAnimator.start();
        }
    }

    /**
     * Passes everything to the caller's adapter and wraps each row view in a MenuRow.
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = (MenuRow) convertView;
            View content = mAdapter.getView(position, row == null ? null : row.content, parent);
            if (row == null) {
                SwipeMenu menu = new SwipeMenu();
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                row = new MenuRow(getContext(), content, menu);
            } else if (row.content != content) {
                row.setContent(content);
            }
            row.position = position;
            if (position == mOpenPosition) {
                row.moveTo(-row.menuWidth);
                mOpenRow = row;
            } else {
                row.moveTo(0);
                if (mOpenRow == row) {
                    mOpenRow = null;
                }
            }
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
