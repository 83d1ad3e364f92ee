/*
 * Pair of callbacks marking the start and the end of a wheel's scrolling.
 */
package com.renbevo.wulas.widgets.wheelview.views;

public interface OnWheelScrollListener {
	
	void onScrollingStarted(WheelView wheel);
	
	void onScrollingFinished(WheelView wheel);
}
