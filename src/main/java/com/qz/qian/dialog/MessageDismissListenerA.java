package com.qz.qian.dialog;

import android.view.View;

/**
 * Confirm listener that only dismisses the dialog.
 */
class MessageDismissListenerA implements View.OnClickListener {
    final MessageDialog2 dialog;

    MessageDismissListenerA(MessageDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
