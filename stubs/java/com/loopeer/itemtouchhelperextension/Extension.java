/*
 * Stand-in for com.loopeer.itemtouchhelperextension Extension: a ViewHolder that implements it
 * opens by getActionWidth() px when swiped and stays open. Written from its callers.
 */
package com.loopeer.itemtouchhelperextension;

/**
 * 可左滑露出操作按钮的行
 */
public interface Extension {

    /**
     * Width in px of the action area a swipe reveals.
     */
    float getActionWidth();
}
