/*
 * Carries the arguments of EmptyStateHelper.showWithDelay until the view's queue runs it. It then
 * sets up the retry action and updates the empty view's visibility, icon and message.
 */
package com.qz.qian.widgets;

import android.view.View;

final class DelayedStateUpdater implements Runnable {
    final View view;
    final boolean hasContent;
    final OnRetryListener retryListener;
    final int state;
    final Object data;
    final String emptyMessage;

    DelayedStateUpdater(final View view, final boolean hasContent, final OnRetryListener retryListener, final int state, final Object data, final String emptyMessage) {
        this.view = view;
        this.hasContent = hasContent;
        this.retryListener = retryListener;
        this.state = state;
        this.data = data;
        this.emptyMessage = emptyMessage;
    }

    @Override
    public void run() {
        // Retry visibility is set first; updateState may then hide the whole view when state is
        // not 0.
        EmptyStateHelper.setRetryAction(view, hasContent, retryListener);
        EmptyStateHelper.updateState(state, data, hasContent, view, emptyMessage);
    }
}
