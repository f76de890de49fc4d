/*
 * Click listener that only dismisses the MessageDialog it was created with.
 */
package com.qz.qian.dialog;

import android.view.View;

class MessageDismissListener implements View.OnClickListener {

    final MessageDialog dialog;

    MessageDismissListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
