/*
 * Stand-in for com.loopeer.itemtouchhelperextension ItemTouchHelperExtension: swipe and drag for
 * RecyclerView rows driven by a Callback. A swiped row that implements Extension settles open by its
 * action width (or closed, if swiped less than half of it); drawing goes through
 * Callback.onChildDraw. Written from its callers.
 */
package com.loopeer.itemtouchhelperextension;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * RecyclerView 行的侧滑（露出操作按钮）与拖动
 */
public class ItemTouchHelperExtension extends RecyclerView.ItemDecoration
        implements RecyclerView.OnItemTouchListener, RecyclerView.OnChildAttachStateChangeListener {

    private final Callback mCallback;
    private RecyclerView mRecyclerView;
    private int mTouchSlop;

    /** Current offsets of rows that are moved, open, or animating back. */
    private final Map<RecyclerView.ViewHolder, Offset> mOffsets = new LinkedHashMap<>();

    private float mDownX;
    private float mDownY;
    /** Row under the finger that may start a swipe; null once the gesture scrolls vertically. */
    private RecyclerView.ViewHolder mCandidate;
    /** Row being swiped or dragged by the finger now. */
    private RecyclerView.ViewHolder mSelected;
    private int mActionState = ItemTouchHelper.ACTION_STATE_IDLE;
    private float mStartDx;
    /** While dragging: finger y minus the row's top when the drag began. */
    private float mGrabOffset;
    /** Row left open after a swipe. */
    private RecyclerView.ViewHolder mOpen;

    public ItemTouchHelperExtension(Callback callback) {
        mCallback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mTouchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        recyclerView.addItemDecoration(this);
        recyclerView.addOnItemTouchListener(this);
        recyclerView.addOnChildAttachStateChangeListener(this);
    }

    /**
     * Starts dragging the row under the finger if its movement flags allow a drag; the row then
     * follows the finger and Callback.onMove is asked when it passes over another row. Rows without
     * drag flags are left alone.
     */
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        if (mRecyclerView == null || mSelected != null || dragFlags(viewHolder) == 0) {
            return;
        }
        mSelected = viewHolder;
        mActionState = ItemTouchHelper.ACTION_STATE_DRAG;
        mGrabOffset = mDownY - viewHolder.itemView.getTop();
        offsetOf(viewHolder);
        mRecyclerView.getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                mCandidate = child == null ? null : rv.getChildViewHolder(child);
                // A touch outside the open row closes it.
                if (mOpen != null && mOpen != mCandidate) {
                    animateTo(mOpen, 0, 0);
                    mOpen = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mSelected != null) {
                    return true;
                }
                if (mCandidate == null) {
                    break;
                }
                float dx = e.getX() - mDownX;
                float dy = e.getY() - mDownY;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    int direction = dx < 0 ? ItemTouchHelper.LEFT : ItemTouchHelper.RIGHT;
                    // An open row may always be swiped back.
                    if ((swipeFlags(mCandidate) & direction) != 0 || mCandidate == mOpen) {
                        mSelected = mCandidate;
                        mActionState = ItemTouchHelper.ACTION_STATE_SWIPE;
                        Offset offset = offsetOf(mSelected);
                        offset.cancel();
                        mStartDx = offset.dx;
                        mDownX = e.getX();
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    mCandidate = null;
                } else if (Math.abs(dy) > mTouchSlop) {
                    mCandidate = null;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mCandidate = null;
                if (mSelected != null) {
                    release(e);
                }
                break;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (mSelected == null) {
            return;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                Offset offset = offsetOf(mSelected);
                View itemView = mSelected.itemView;
                if (mActionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    int flags = swipeFlags(mSelected);
                    float min = (flags & ItemTouchHelper.LEFT) != 0 || offset.dx < 0 ? -itemView.getWidth() : 0;
                    float max = (flags & ItemTouchHelper.RIGHT) != 0 || offset.dx > 0 ? itemView.getWidth() : 0;
                    offset.dx = Math.max(min, Math.min(max, mStartDx + e.getX() - mDownX));
                } else {
                    offset.dy = e.getY() - mGrabOffset - itemView.getTop();
                    moveIfOver(rv, offset);
                }
                rv.invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release(e);
                break;
        }
    }

    /**
     * While dragging, asks Callback.onMove once the dragged row's centre is over another row.
     */
    private void moveIfOver(RecyclerView rv, Offset offset) {
        if (rv.hasPendingAdapterUpdates()) {
            return;
        }
        View dragged = mSelected.itemView;
        float centerY = dragged.getTop() + offset.dy + dragged.getHeight() / 2f;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            if (child != dragged && centerY >= child.getTop() && centerY < child.getBottom()) {
                int direction = offset.dy < 0 ? ItemTouchHelper.UP : ItemTouchHelper.DOWN;
                if ((dragFlags(mSelected) & direction) != 0) {
                    mCallback.onMove(rv, mSelected, rv.getChildViewHolder(child));
                }
                return;
            }
        }
    }

    /**
     * Finger lifted: a swiped row opens when moved past half its action width, otherwise closes;
     * a dragged row slides back into its slot.
     */
    private void release(MotionEvent e) {
        RecyclerView.ViewHolder holder = mSelected;
        Offset offset = offsetOf(holder);
        if (mActionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            float actionWidth = holder instanceof Extension
                    ? ((Extension) holder).getActionWidth() : holder.itemView.getWidth();
            boolean open = e.getActionMasked() == MotionEvent.ACTION_UP
                    && actionWidth > 0 && Math.abs(offset.dx) >= actionWidth / 2;
            if (open) {
                float target = offset.dx < 0 ? -actionWidth : actionWidth;
                mOpen = holder;
                animateTo(holder, target, 0);
                mCallback.onSwiped(holder, swipeDirection(offset.dx));
            } else {
                if (mOpen == holder) {
                    mOpen = null;
                }
                animateTo(holder, 0, 0);
            }
        } else {
            animateTo(holder, 0, 0);
        }
        mSelected = null;
        mActionState = ItemTouchHelper.ACTION_STATE_IDLE;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (Map.Entry<RecyclerView.ViewHolder, Offset> entry : new ArrayList<>(mOffsets.entrySet())) {
            RecyclerView.ViewHolder holder = entry.getKey();
            Offset offset = entry.getValue();
            int actionState = offset.dy != 0 ? ItemTouchHelper.ACTION_STATE_DRAG : ItemTouchHelper.ACTION_STATE_SWIPE;
            mCallback.onChildDraw(c, parent, holder, offset.dx, offset.dy, actionState, holder == mSelected);
            // A row drawn back at rest needs no more drawing.
            if (offset.dx == 0 && offset.dy == 0 && offset.animator == null && holder != mSelected) {
                mOffsets.remove(holder);
            }
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    /**
     * A row leaving the list (removed or recycled) is put back at rest, so its view is reused
     * closed.
     */
    @Override
    public void onChildViewDetachedFromWindow(View view) {
        RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
        Offset offset = mOffsets.get(holder);
        if (offset != null) {
            offset.cancel();
            offset.dx = 0;
            offset.dy = 0;
            mRecyclerView.invalidate();
        }
        if (holder == mOpen) {
            mOpen = null;
        }
        if (holder == mSelected) {
            mSelected = null;
            mActionState = ItemTouchHelper.ACTION_STATE_IDLE;
        }
    }

    private Offset offsetOf(RecyclerView.ViewHolder holder) {
        Offset offset = mOffsets.get(holder);
        if (offset == null) {
            offset = new Offset();
            mOffsets.put(holder, offset);
        }
        return offset;
    }

    private void animateTo(RecyclerView.ViewHolder holder, final float dx, final float dy) {
        final Offset offset = offsetOf(holder);
        offset.cancel();
        final float fromX = offset.dx;
        final float fromY = offset.dy;
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                offset.dx = fromX + (dx - fromX) * fraction;
                offset.dy = fromY + (dy - fromY) * fraction;
                if (fraction >= 1f && offset.animator == animation) {
                    offset.animator = null;
                }
                mRecyclerView.invalidate();
            }
        });
        offset.animator = animator;
        animator.start();
    }

    private int swipeFlags(RecyclerView.ViewHolder holder) {
        return absolute((mCallback.getMovementFlags(mRecyclerView, holder) >> 8) & 0xFF);
    }

    private int dragFlags(RecyclerView.ViewHolder holder) {
        return absolute((mCallback.getMovementFlags(mRecyclerView, holder) >> 16) & 0xFF);
    }

    /**
     * Turns START/END into LEFT/RIGHT for the list's layout direction.
     */
    private int absolute(int directions) {
        boolean rtl = ViewCompat.getLayoutDirection(mRecyclerView) == ViewCompat.LAYOUT_DIRECTION_RTL;
        int result = directions & ~(ItemTouchHelper.START | ItemTouchHelper.END);
        if ((directions & ItemTouchHelper.START) != 0) {
            result |= rtl ? ItemTouchHelper.RIGHT : ItemTouchHelper.LEFT;
        }
        if ((directions & ItemTouchHelper.END) != 0) {
            result |= rtl ? ItemTouchHelper.LEFT : ItemTouchHelper.RIGHT;
        }
        return result;
    }

    /**
     * The direction reported to onSwiped, relative (START/END) when the callback asked in those
     * terms.
     */
    private int swipeDirection(float dx) {
        int direction = dx < 0 ? ItemTouchHelper.LEFT : ItemTouchHelper.RIGHT;
        int raw = (mCallback.getMovementFlags(mRecyclerView, mSelected) >> 8) & 0xFF;
        if ((raw & direction) == 0) {
            boolean rtl = ViewCompat.getLayoutDirection(mRecyclerView) == ViewCompat.LAYOUT_DIRECTION_RTL;
            direction = (dx < 0) != rtl ? ItemTouchHelper.START : ItemTouchHelper.END;
        }
        return direction;
    }

    private static class Offset {
        float dx;
        float dy;
        ValueAnimator animator;

        void cancel() {
            if (animator != null) {
                ValueAnimator running = animator;
                animator = null;
                running.cancel();
            }
        }
    }

    /**
     * 决定哪些行能滑动/拖动，并负责绘制行的位移
     */
    public abstract static class Callback {

        /**
         * Flags built with makeMovementFlags; 0 means the row cannot move.
         */
        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        /**
         * The dragged row is over target; return true if the adapter moved it there.
         */
        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                       RecyclerView.ViewHolder target);

        /**
         * The row was swiped open in direction.
         */
        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        /**
         * Draws the row at its offset; by default moves the whole item view.
         */
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            viewHolder.itemView.setTranslationX(dX);
            viewHolder.itemView.setTranslationY(dY);
        }

        /**
         * Packs drag and swipe directions (ItemTouchHelper.UP, START, ...) into movement flags.
         */
        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
        }
    }
}
