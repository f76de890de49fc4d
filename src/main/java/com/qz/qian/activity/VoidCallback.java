package com.qz.qian.activity;

/**
 * Single-method callback that takes no arguments and returns nothing.
 */
public interface VoidCallback {
    public void onAction();
}
