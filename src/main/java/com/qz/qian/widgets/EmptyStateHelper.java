/*
 * Shows or hides an empty-state view after a 300 ms delay. show and showWithDelay post a
 * DelayedStateUpdater to the view. When it runs, setRetryAction shows or hides the retry_action
 * child and wires its click to the retry listener. updateState then decides visibility and picks
 * the emptyIcon image and emptyMessage text from hasContent and the optional custom message.
 */
package com.qz.qian.widgets;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qz.qian.R;

public class EmptyStateHelper {
    public static final String TAG = EmptyStateHelper.class.getSimpleName();

    /**
     * Passes an empty custom message, so updateState falls back to the string resources.
     */
    public static void show(final int state, final Object data, final boolean hasContent, final View emptyView, final OnRetryListener retryListener) {
        showWithDelay(state, data, hasContent, emptyView, retryListener, "");
    }

    public static void showWithDelay(final int state, final Object data, final boolean hasContent, final View emptyView, final OnRetryListener retryListener, final String emptyMessage) {
        // A null view is ignored and nothing is posted.
        if (emptyView == null)
            return;

        // The delay runs on the view's message queue; until then the runnable holds the view,
        // listener and arguments.
        emptyView.postDelayed(new DelayedStateUpdater(emptyView, hasContent, retryListener, state, data, emptyMessage), 300);
    }

    /**
     * The view must contain a child with id retry_action. When hasContent is true the retry action
     * is hidden. Otherwise it is shown and, given a listener, wired through RetryClickListener. A
     * null listener leaves any click listener set earlier in place.
     */
    static void setRetryAction(final View view, final boolean hasContent, final OnRetryListener retryListener) {
        View retryAction = view.findViewById(R.id.retry_action);

        if (hasContent) {
            retryAction.setVisibility(View.GONE);
        } else {
            retryAction.setVisibility(View.VISIBLE);

            if (retryListener != null) {
                retryAction.setOnClickListener(new RetryClickListener(retryListener));
            }
        }
    }

    static void updateState(final int state, final Object data, final boolean hasContent, final View view, final String emptyMessage) {
        // Only state 0 keeps the view visible. Any other state hides it and skips setting the icon
        // and message.
        final boolean loading = state == 0;

        if (!loading) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);

            int icon;
            String message;
            // Example: with state 0, hasContent true and a non-empty custom message, the view
            // shows no_data with that message. With hasContent false it shows loading_failed with
            // empty_load_failed, ignoring the custom message. An empty message with hasContent
            // true uses empty_no_data.
            if (!TextUtils.isEmpty(emptyMessage)) {
                if (hasContent) {
                    icon = R.drawable.no_data;
                    message = emptyMessage;
                } else {
                    icon = R.drawable.loading_failed;
                    message = view.getContext().getString(R.string.empty_load_failed);
                }
            } else {
                if (hasContent) {
                    icon = R.drawable.no_data;
                    message = view.getContext().getString(R.string.empty_no_data);
                } else {
                    icon = R.drawable.loading_failed;
                    message = view.getContext().getString(R.string.empty_load_failed);
                }
            }

            setIcon(view, icon);
            setMessage(view, message);
        }
    }

    /**
     * Expects an ImageView with id emptyIcon inside the view.
     */
    private static void setIcon(final View view, final int icon) {
        ImageView iconView = (ImageView) view.findViewById(R.id.emptyIcon);
        iconView.setImageResource(icon);
    }

    private static void setMessage(final View view, final CharSequence message) {
        TextView messageView = (TextView) view.findViewById(R.id.emptyMessage);
        messageView.setText(message);
    }
}
