/*
 * Callback for a tap on a list row, given the row position and its data item.
 */
package com.renbevo.wulas.ui.adapter;

public interface RecyClickListener<T> {
    void onClick(int position, T data);
}
