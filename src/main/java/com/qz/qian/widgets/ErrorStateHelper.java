/*
 * Shows or hides an error view at once, without the delay EmptyStateHelper uses. When content is
 * present the view is hidden. Otherwise it is shown with the loading_failed icon, the given
 * message or empty_load_failed, and a visible retry_action wired to the OnErrorRetryListener.
 */
package com.qz.qian.widgets;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qz.qian.R;

public class ErrorStateHelper {
    public static final String TAG = ErrorStateHelper.class.getSimpleName();

    public static void show(final boolean hasContent, final Object data, final View view, final OnErrorRetryListener retryListener) {
        showWithMessage(hasContent, data, view, retryListener, "");
    }

    public static void showWithMessage(final boolean hasContent, final Object data, final View view, final OnErrorRetryListener retryListener, final String message) {
        if (view == null)
            return;

        if (hasContent) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);

            // A null or empty message falls back to the empty_load_failed string. show passes an
            // empty string, so it always gets that default text.
            final String messageText = TextUtils.isEmpty(message) ? view.getContext().getString(R.string.empty_load_failed) : message;
            final int iconResId = R.drawable.loading_failed;

            setIcon(view, iconResId);
            setMessage(view, messageText);
            setRetryAction(view, retryListener);
        }
    }

    private static void setIcon(final View view, final int iconResId) {
        ImageView icon = (ImageView) view.findViewById(R.id.emptyIcon);
        icon.setImageResource(iconResId);
    }

    private static void setMessage(final View view, final CharSequence message) {
        TextView messageView = (TextView) view.findViewById(R.id.emptyMessage);
        messageView.setText(message);
    }

    /**
     * The retry action is made visible unconditionally, since this path runs only without content.
     * A null listener keeps any click listener set earlier.
     */
    private static void setRetryAction(final View view, final OnErrorRetryListener retryListener) {
        View retryAction = view.findViewById(R.id.retry_action);
        retryAction.setVisibility(View.VISIBLE);

        if (retryListener != null) {
            retryAction.setOnClickListener(new ErrorRetryClickListener(retryListener));
        }
    }
}
