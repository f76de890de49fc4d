/*
 * Confirm handler for MessageDialog2 that closes the dialog and carries no confirm action of its
 * own.
 */
package com.qz.qian.dialog;

import android.view.View;

/**
 * Confirm listener that only dismisses the dialog.
 */
class MessageConfirmDismissListener implements View.OnClickListener {
    final MessageDialog2 dialog;

    MessageConfirmDismissListener(MessageDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
