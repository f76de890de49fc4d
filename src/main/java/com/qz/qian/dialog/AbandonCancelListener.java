/*
 * Closes the abandon-trade-password dialog on a cancel click without calling the owner's onAbandon
 * hook.
 */
package com.qz.qian.dialog;

import android.view.View;

class AbandonCancelListener implements View.OnClickListener {
    final AbandonTradePasswordDialog owner;
    final CommonDialog dialog;

    AbandonCancelListener(AbandonTradePasswordDialog owner, CommonDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
