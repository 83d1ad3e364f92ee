/*
 * Stand-in for com.baoyz SwipeMenuCreator: fills the menu a SwipeMenuListView row shows when it is
 * swiped left. Written from its callers.
 */
package com.baoyz.swipemenulistview;

/**
 * 侧滑菜单的创建者，每行调用一次
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
