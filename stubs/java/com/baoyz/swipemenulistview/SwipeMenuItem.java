/*
 * Stand-in for com.baoyz SwipeMenuItem: one button of a swipe menu (background, width in px,
 * title, title colour and size in sp). Written from its callers.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单中的一个按钮
 */
public class SwipeMenuItem {

    Drawable background;
    int width;
    String title;
    int titleColor;
    int titleSize;

    public SwipeMenuItem(Context context) {
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /**
     * Width in px.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * Size in sp.
     */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }
}
