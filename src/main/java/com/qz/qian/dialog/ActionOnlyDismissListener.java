/*
 * Confirm listener for ActionOnlyDialog. CommonDialog routes the confirm click here, and the
 * listener only dismisses the dialog.
 */
package com.qz.qian.dialog;

import android.view.View;

class ActionOnlyDismissListener implements View.OnClickListener {
    final ActionOnlyDialog dialog;

    ActionOnlyDismissListener(ActionOnlyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
