package com.renbevo.wulas.widgets.wheelview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Wheel view named by the wheel listeners beside it. It has no behaviour of its own.
 */
public class WheelView extends View {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
