/*
 * Cancel-button listener for a TextConfirmDialog: it only dismisses the dialog and never calls
 * onConfirm.
 */
package com.qz.qian.dialog;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {

    final TextConfirmDialog owner;
    final CommonDialog dialog;

    DismissOnClickListener(TextConfirmDialog owner, CommonDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
