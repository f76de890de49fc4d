/*
 * Cancel handler for MessageDialog2 that closes the dialog and runs nothing else, so no cancel
 * result reaches the caller.
 */
package com.qz.qian.dialog;

import android.view.View;

/**
 * Cancel listener that only dismisses the dialog.
 */
class MessageCancelDismissListener implements View.OnClickListener {
    final MessageDialog2 dialog;

    MessageCancelDismissListener(MessageDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
