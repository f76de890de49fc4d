/*
 * Handles a click on the ClearEditText's clear icon: only in icon mode 1 does it empty the inner
 * field, hide the icon and then call the optional clear listener.
 */
package com.qz.qian.widgets;

import android.view.View;

class ClearEditTextClickListener implements View.OnClickListener {
    final ClearEditText editText;

    ClearEditTextClickListener(final ClearEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(final View view) {
        // mode 1 shows a clear icon while there is text
        if (editText.iconMode == 1) {
            editText.editText.setText("");
            editText.clearIcon.setVisibility(View.GONE);
            // A null clear listener is skipped, so the field is still cleared.
            if (editText.clearListener != null) {
                editText.clearListener.onClear();
            }
        }
    }
}
