/*
 * Click listener that calls togglePasswordVisible on the owning PasswordEditText each time its
 * view is clicked.
 */
package com.qz.qian.widgets;

import android.view.View;

class PasswordToggleListener implements View.OnClickListener {

    final PasswordEditText passwordEditText;

    PasswordToggleListener(PasswordEditText passwordEditText) {
        this.passwordEditText = passwordEditText;
    }

    @Override
    public void onClick(View v) {
        passwordEditText.togglePasswordVisible();
    }
}
