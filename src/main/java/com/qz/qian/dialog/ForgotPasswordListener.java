/*
 * Opens PasswordActivity in the forget-pay-password operation when the forgot-password link of
 * PasswordInputDialog is tapped. The dialog stays open, because nothing here dismisses it.
 */
package com.qz.qian.dialog;

import android.view.View;

import com.qz.qian.activity.PasswordActivity;
import com.qz.qian.activity.PasswordOperation;

class ForgotPasswordListener implements View.OnClickListener {
    final PasswordInputDialog dialog;

    ForgotPasswordListener(PasswordInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PasswordActivity.start(dialog.getContext(), PasswordOperation.FORGET_PAY_PWD, null, null);
    }
}
