/*
 * Callback fired when characters CharTypeChecker does not accept are dropped.
 */
package com.qz.qian.utils;

public interface OnRejectListener {

    void onReject();
}
