/*
 * Callback contract that receives the wheel and the index of the clicked item.
 */
package com.renbevo.wulas.widgets.wheelview.views;

public interface OnWheelClickedListener {
	/**
	 * 回调方法
     */
	void onItemClicked(WheelView wheel, int itemIndex);
}
