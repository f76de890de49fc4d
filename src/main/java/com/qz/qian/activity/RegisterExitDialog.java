/*
 * Confirmation dialog for the register screen whose confirm action runs the activity's
 * checkRegistered. Everything else comes from TextConfirmDialog.
 */
package com.qz.qian.activity;

import android.content.Context;

import com.qz.qian.dialog.TextConfirmDialog;

class RegisterExitDialog extends TextConfirmDialog {

    final RegisterActivity activity;

    RegisterExitDialog(final RegisterActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onConfirm() {
        activity.checkRegistered();
    }
}
