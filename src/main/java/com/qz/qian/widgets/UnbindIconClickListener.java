/*
 * Click handler for the close icon. It reads the tips view's closeListener at click time, so a
 * listener set later is still used.
 */
package com.qz.qian.widgets;

import android.view.View;

/**
 * The close icon hands the tips view to its close listener, if one is set.
 */
final class UnbindIconClickListener implements View.OnClickListener {
    final ShowUnbindBankTipsView tipsView;

    UnbindIconClickListener(ShowUnbindBankTipsView tipsView) {
        this.tipsView = tipsView;
    }

    @Override
    public void onClick(View v) {
        if (tipsView.closeListener != null) {
            tipsView.closeListener.onConfirm(tipsView);
        }
    }
}
