/*
 * Keeps the ClearEditText's clear icon in step with its text: after each edit, and only in icon
 * mode 1, the icon is visible when the text is non-empty and gone when it is empty.
 */
package com.qz.qian.widgets;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class ClearEditTextTextWatcher implements TextWatcher {
    final ClearEditText editText;

    ClearEditTextTextWatcher(final ClearEditText editText) {
        this.editText = editText;
    }

    /**
     * Only afterTextChanged reacts; this and beforeTextChanged are intentionally empty.
     */
    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

    }

    @Override
    public void afterTextChanged(final Editable s) {
        // mode 1 shows a clear icon while there is text
        if (editText.iconMode == 1) {
            // TextUtils.isEmpty treats zero length as empty, so deleting the last character hides
            // the icon.
            if (!TextUtils.isEmpty(s.toString())) {
                editText.clearIcon.setVisibility(View.VISIBLE);
            } else {
                editText.clearIcon.setVisibility(View.GONE);
            }
        }
    }
}
