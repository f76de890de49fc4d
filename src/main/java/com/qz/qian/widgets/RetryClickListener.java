/*
 * Subclass of DebouncedClickListener whose onDebouncedClick calls the empty view's retry callback
 * when one was given.
 */
package com.qz.qian.widgets;

import android.view.View;

final class RetryClickListener extends DebouncedClickListener {
    final OnRetryListener listener;

    RetryClickListener(final OnRetryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDebouncedClick(final View view) {
        if (listener != null)
            listener.onRetry();
    }
}
