/*
 * Focus listener that passes the focus state of the view it is set on into
 * PasswordEditText.setLeftIconState.
 */
package com.qz.qian.widgets;

import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {

    final PasswordEditText passwordEditText;

    PasswordFocusListener(PasswordEditText passwordEditText) {
        this.passwordEditText = passwordEditText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        passwordEditText.setLeftIconState(hasFocus);
    }
}
