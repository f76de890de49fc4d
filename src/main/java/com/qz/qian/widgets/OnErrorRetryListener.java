/*
 * Callback run by ErrorRetryClickListener when the error view's retry is clicked.
 */
package com.qz.qian.widgets;

public interface OnErrorRetryListener {
    public void onRetry();
}
