/*
 * Stand-in for com.contrarywind WheelView: a vertical scrolling picker. The item in the middle row
 * is the current one; drags and flings scroll it, and the wheel always comes to rest on an item,
 * telling OnItemSelectedListener when the user changed it. Written from its callers.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * 滚轮选择控件
 */
public class WheelView extends View {

    /**
     * This is fixed at seven rows. The library defaults to eleven and lets setItemsVisibleCount
     * change it.
     */
    private static final int VISIBLE_ITEMS = 7;

    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller mScroller;
    private final GestureDetector mGestureDetector;

    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private boolean mCyclic = true;
    private int mItemHeight;
    /** Scroll position in px: item i is centred when mScrollY == i * mItemHeight. */
    private float mScrollY;
    /** Item the wheel last came to rest on. */
    private int mSelected;
    /** mScroller is running a fling or a snap. */
    private boolean mAnimating;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScroller.forceFinished(true);
                mAnimating = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mScrollY = clampScroll(mScrollY + distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mScroller.fling(0, (int) mScrollY, 0, (int) -velocityY, 0, 0,
                        (int) clampScroll(Integer.MIN_VALUE / 2), (int) clampScroll(Integer.MAX_VALUE / 2));
                startAnimating();
                return true;
            }
        });
        mCenterPaint.setColor(0xFF2A2A2A);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mOuterPaint.setColor(0xFFA8A8A8);
        mOuterPaint.setTextAlign(Paint.Align.CENTER);
        mDividerPaint.setColor(0xFFD5D5D5);
        // XML attributes passed in attrs (text size, colours, gravity) are not read by this stub,
        // unlike the library's WheelView, which applies its styleable attributes.
        applyTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    private void applyTextSize(float px) {
        mCenterPaint.setTextSize(px);
        mOuterPaint.setTextSize(px);
        Paint.FontMetrics fm = mCenterPaint.getFontMetrics();
        mItemHeight = Math.max(1, (int) ((fm.descent - fm.ascent) * 1.8f));
        mScrollY = mSelected * mItemHeight;
        requestLayout();
        invalidate();
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        if (mSelected >= itemsCount()) {
            setCurrentItem(Math.max(0, itemsCount() - 1));
        }
        requestLayout();
        invalidate();
    }

    /**
     * Shows index in the middle at once; the listener is not called.
     */
    public void setCurrentItem(int index) {
        mScroller.forceFinished(true);
        mAnimating = false;
        mSelected = index;
        mScrollY = index * mItemHeight;
        invalidate();
    }

    /**
     * The item in the middle row now.
     */
    public int getCurrentItem() {
        return indexAt(Math.round(mScrollY / mItemHeight));
    }

    /**
     * Whether scrolling past the last item comes round to the first.
     */
    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private int itemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    /** Row number to item index: wrapped when cyclic, clamped otherwise. */
    private int indexAt(int row) {
        int count = itemsCount();
        if (count == 0) {
            return 0;
        }
        if (mCyclic) {
            return ((row % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, row));
    }

    private float clampScroll(float scrollY) {
        if (mCyclic) {
            return scrollY;
        }
        return Math.max(0, Math.min(Math.max(0, itemsCount() - 1) * mItemHeight, scrollY));
    }

    private void startAnimating() {
        mAnimating = true;
        postInvalidateOnAnimation();
    }

    /**
     * Snaps to the nearest item, or, once there, records it and tells the listener if it changed.
     */
    private void settle() {
        if (itemsCount() == 0) {
            return;
        }
        int row = Math.round(mScrollY / mItemHeight);
        if (!mCyclic) {
            row = indexAt(row);
        }
        int target = row * mItemHeight;
        if (target != mScrollY) {
            mScroller.startScroll(0, (int) mScrollY, 0, target - (int) mScrollY, 200);
            startAnimating();
            return;
        }
        int index = indexAt(row);
        mScrollY = index * mItemHeight;
        invalidate();
        if (index != mSelected) {
            mSelected = index;
            if (mListener != null) {
                // The listener runs at once from settle and only when the index changed, whereas
                // the library posts its call to run after a short delay.
                mListener.onItemSelected(index);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (!mAnimating) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            mScrollY = mScroller.getCurrY();
            postInvalidateOnAnimation();
        } else {
            mAnimating = false;
            settle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !mAnimating) {
            settle();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (int i = 0; i < itemsCount(); i++) {
            textWidth = Math.max(textWidth, mCenterPaint.measureText(String.valueOf(mAdapter.getItem(i))));
        }
        int width = (int) textWidth + mItemHeight + getPaddingLeft() + getPaddingRight();
        int height = mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemsCount();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        if (count > 0) {
            float position = mScrollY / mItemHeight;
            int middle = (int) Math.floor(position);
            int half = getHeight() / mItemHeight / 2 + 2;
            for (int row = middle - half; row <= middle + half; row++) {
                if (!mCyclic && (row < 0 || row >= count)) {
                    continue;
                }
                Paint paint = Math.abs(row - position) < 0.5f ? mCenterPaint : mOuterPaint;
                float y = centerY + (row - position) * mItemHeight;
                // Items are drawn by String.valueOf only, unlike the library, which shows
                // getPickerViewText() for items implementing IPickerViewData.
                canvas.drawText(String.valueOf(mAdapter.getItem(indexAt(row))), centerX,
                        y - (paint.descent() + paint.ascent()) / 2, paint);
            }
        }
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mDividerPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mDividerPaint);
    }
}
