/*
 * Keeps the confirm button's colour in step with the password field: grey while it is blank, red
 * once it has text. Only the colour changes; clicks are not blocked.
 */
package com.qz.qian.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.qz.qian.R;

class PasswordTextWatcher implements TextWatcher {
    final PasswordInputDialog dialog;

    PasswordTextWatcher(PasswordInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * Checks the field's trimmed text instead of s, so whitespace-only input counts as blank and
     * stays grey.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(dialog.passwordInput.getText().toString().trim())) {
            dialog.confirmButton.setTextColor(dialog.context.getResources().getColor(R.color.text_md_gray));
        } else {
            dialog.confirmButton.setTextColor(dialog.context.getResources().getColor(R.color.text_md_red));
        }
    }
}
