/*
 * Confirm-button listener for a TextConfirmDialog: it dismisses the dialog first and then calls
 * the owner's onConfirm hook.
 */
package com.qz.qian.dialog;

import android.view.View;

class ConfirmOnClickListener implements View.OnClickListener {

    final TextConfirmDialog owner;
    final CommonDialog dialog;

    ConfirmOnClickListener(TextConfirmDialog owner, CommonDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        owner.onConfirm();
    }

}
