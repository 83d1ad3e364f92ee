/*
 * Stand-in for com.contrarywind OnItemSelectedListener: told when a WheelView scroll by the user
 * settles on a different item. Written from its callers.
 */
package com.contrarywind.listener;

/**
 * 滚轮选中项改变
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
