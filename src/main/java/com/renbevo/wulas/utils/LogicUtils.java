/*
 * A positive source type sets the image level and shows the badge. Zero or a negative type hides
 * it, and a null ImageView is ignored.
 */
package com.renbevo.wulas.utils;

import android.view.View;
import android.widget.ImageView;

/**
 * 界面上的公共显示逻辑
 */
public class LogicUtils {

    /**
     * 报备来源角标。reportSourceType 为 0（普通报备）时隐藏；其他来源时显示，并把来源类型作为
     * 图片 level，布局里的 level-list 图片据此显示对应来源的图标。
     */
    public static void showReportSource(ImageView imageView, int reportSourceType) {
        if (imageView == null) {
            return;
        }
        if (reportSourceType > 0) {
            imageView.setImageLevel(reportSourceType);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
