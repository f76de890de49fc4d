package com.qz.qian.dialog;

import android.view.View;

/**
 * Cancel listener that only dismisses the dialog.
 */
class MessageDismissListenerB implements View.OnClickListener {
    final MessageDialog2 dialog;

    MessageDismissListenerB(MessageDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
