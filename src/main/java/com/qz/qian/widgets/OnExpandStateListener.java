/*
 * Receives the inner TextView and the reported state when an expand animation ends.
 */
package com.qz.qian.widgets;

import android.widget.TextView;

public interface OnExpandStateListener {
    void onExpandStateChanged(final TextView textView, final boolean isExpanded);
}
