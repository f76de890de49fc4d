/*
 * Handles the confirm click of the abandon-trade-password dialog by dismissing it first and then
 * calling the owner's onAbandon hook.
 */
package com.qz.qian.dialog;

import android.view.View;

class AbandonConfirmListener implements View.OnClickListener {
    final AbandonTradePasswordDialog owner;
    final CommonDialog dialog;

    AbandonConfirmListener(AbandonTradePasswordDialog owner, CommonDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.onAbandon();
    }
}
