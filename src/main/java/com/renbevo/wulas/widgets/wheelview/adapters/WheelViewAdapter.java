package com.renbevo.wulas.widgets.wheelview.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel items adapter interface.
 */
public interface WheelViewAdapter {
    /**
     * 注册一个dataSetObserver
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an DataSetObserver
     */
    void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * 获取图像和文本视图的条目
     */
    View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * 获取项目的空视图(背景/左/右)
     */
    View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * 获取项目数量
     */
    int getItemsCount();
}
