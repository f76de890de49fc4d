/*
 * Callback given the upper bound when a typed value would exceed it.
 */
package com.qz.qian.utils;

// 超出最大限制值的回调
public interface OnMaxValueListener {
    void onMaxValue(double maxValue);
}
