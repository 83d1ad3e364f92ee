/*
 * Hides the soft keyboard through InputMethodManager. The view's window token identifies the
 * window, so the view must be attached to one.
 */
package com.renbevo.wulas.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class ImeUtils {

    /**
     * 收起 view 所在窗口的软键盘
     */
    public static void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
