/*
 * Callback with a single no-argument method, run when an action fires.
 */
package com.qz.qian.dialog;

/**
 * 动作回调
 */
public interface ActionCallback {

    void onAction();
}
