package com.qz.qian.activity;

/**
 * Callback that receives a string together with a boolean result.
 */
public interface StringBooleanCallback {
    public void onTextResult(String text, boolean result);
}
