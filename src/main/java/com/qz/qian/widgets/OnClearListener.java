/*
 * Callback run by ClearEditTextClickListener after the field is emptied.
 */
package com.qz.qian.widgets;

public interface OnClearListener {
    void onClear();
}
