/*
 * Callback contract that receives the wheel together with its previous and new values.
 */
package com.renbevo.wulas.widgets.wheelview.views;

public interface OnWheelChangedListener {
	/**
	 * 回调方法回调，当车轮改变。
     */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
