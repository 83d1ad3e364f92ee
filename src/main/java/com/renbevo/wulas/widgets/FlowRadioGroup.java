/*
 * Replaces RadioGroup's measuring and placing with a wrapping row flow and extends single
 * selection to buttons inside child layouts. When a layout child is added, its RadioButtons are
 * found recursively and given one shared listener. That listener calls check with the button's id,
 * so RadioGroup's own bookkeeping unchecks the old button. onMeasure and onLayout walk the
 * children in the same order with the same wrap rule. As a result, the lines counted while
 * measuring are the lines used for placing.
 */
package com.renbevo.wulas.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * RadioGroup that lays its children out left to right and wraps onto a new line when a child no
 * longer fits. RadioButtons nested inside child layouts take part in the single selection as well:
 * checking one unchecks whichever button was checked before.
 */
public class FlowRadioGroup extends RadioGroup {

    /**
     * Forwards a nested button's check to the group. RadioGroup.check finds the old button with
     * findViewById, which searches nested views too, and unchecks it.
     */
    private final CompoundButton.OnCheckedChangeListener mNestedCheckedListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a button becoming checked is forwarded. check() then unchecks the old
                    // button, whose callback arrives here with isChecked false and is ignored, so
                    // the calls do not loop.
                    if (isChecked) {
                        check(buttonView.getId());
                    }
                }
            };

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // super.addView runs first so the child is already attached. check() locates buttons by id
        // through findViewById, which only finds views inside this group. Buttons are looked up
        // once, at the moment the layout is added.
        super.addView(child, index, params);
        // Direct RadioButtons are tracked by RadioGroup itself; only deeper ones need hooking.
        if (!(child instanceof RadioButton) && child instanceof ViewGroup) {
            hookNestedButtons((ViewGroup) child);
        }
    }

    private void hookNestedButtons(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            if (view instanceof RadioButton) {
                RadioButton button = (RadioButton) view;
                // Selection works by id, so a button with NO_ID gets a generated one that check()
                // can use.
                if (button.getId() == View.NO_ID) {
                    button.setId(View.generateViewId());
                }
                // This replaces any OnCheckedChangeListener the button already had.
                button.setOnCheckedChangeListener(mNestedCheckedListener);
                // A button already checked in XML becomes the group's selection. If several are
                // checked, the last one found wins, because each check() unchecks the one before.
                if (button.isChecked()) {
                    check(button.getId());
                }
            } else if (view instanceof ViewGroup) {
                hookNestedButtons((ViewGroup) view);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();
        // With an UNSPECIFIED width there is no limit, so every child stays on a single line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - paddingH;

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // Children are measured against the group's full spec with no used-size offset, so one
            // child may claim the whole width.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 test keeps at least one child on each line, even one wider than
            // the limit. Example with a limit of 300 and children 120, 120 and 100: 240 fits, but
            // 340 does not. The third child therefore starts a second line, the used width is 240,
            // and the height is the two line heights added together.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                // 换行
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The loop never closes the last line, so its width and height are added here.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;

        // resolveSize uses the wanted size under AT_MOST, capped at the limit, and the given size
        // under EXACTLY.
        setMeasuredDimension(resolveSize(usedWidth + paddingH, widthMeasureSpec),
                resolveSize(totalHeight + paddingV, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        // Right edge of the content area in this view's own coordinates, because l and r are
        // relative to the parent.
        int maxRight = r - l - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrap rule as in onMeasure: x minus left plays the part of lineWidth, and the x
            // > left test again keeps one child per line.
            if (x > left && x + childWidth > maxRight) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            int childLeft = x + lp.leftMargin;
            int childTop = y + lp.topMargin;
            // Margins only shift the child; its bounds are exactly its measured size.
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
