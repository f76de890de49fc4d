/*
 * Callback the length filters fire when input is cut or dropped.
 */
package com.qz.qian.utils;

public interface OnLimitListener {

    void onLimitReached();
}
