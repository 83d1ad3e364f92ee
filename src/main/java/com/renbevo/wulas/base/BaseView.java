/*
 * Contract for a screen that can show a short text message to the user.
 */
package com.renbevo.wulas.base;

public interface BaseView {
    void showToast(String msg);
}
