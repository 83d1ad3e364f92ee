/*
 * String-based adapter contract giving the item count, each item's text by index and the maximum
 * item length.
 */
package com.renbevo.wulas.widgets.wheelview.views;

public interface WheelAdapter {
    /**
     * 获取项目数量
     */
    int getItemsCount();

    /**
     * 获取项目
     */
    String getItem(int index);

    /**
     * 获取项目的最大长度
     */
    int getMaximumLength();
}
