package com.renbevo.wulas.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures every row, so inside a ScrollView it takes its full height instead of
 * one row and does not scroll by itself.
 */
public class GridViewExtend extends GridView {

    public GridViewExtend(Context context) {
        super(context);
    }

    public GridViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewExtend(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec can carry makes GridView measure all rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
