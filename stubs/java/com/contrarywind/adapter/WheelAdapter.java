/*
 * Stand-in for com.contrarywind WheelAdapter: the items a WheelView shows. Written from its
 * callers.
 */
package com.contrarywind.adapter;

/**
 * 滚轮数据
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}
