/*
 * Callback fired when the decimal filter's format check rejects input.
 */
package com.qz.qian.utils;

// 无效值的回调
public interface OnInvalidInputListener {
  public void onInvalidInput();
}
