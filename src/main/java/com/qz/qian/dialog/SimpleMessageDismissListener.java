/*
 * Confirm listener for SimpleMessageDialog; the confirm click only dismisses the dialog.
 */
package com.qz.qian.dialog;

import android.view.View;

class SimpleMessageDismissListener implements View.OnClickListener {
    final SimpleMessageDialog dialog;

    SimpleMessageDismissListener(SimpleMessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
