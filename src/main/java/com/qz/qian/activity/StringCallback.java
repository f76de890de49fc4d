package com.qz.qian.activity;

/**
 * Single-method callback that receives one string value.
 */
public interface StringCallback {
    public void onText(String text);
}
