/*
 * Callback run by RetryClickListener when the empty view's retry is clicked.
 */
package com.qz.qian.widgets;

public interface OnRetryListener {
    void onRetry();
}
