/*
 * Click handler for the backdrop. It calls the same closeListener as the icon handler and does
 * nothing when none is set.
 */
package com.qz.qian.widgets;

import android.view.View;

/**
 * A tap on the backdrop is consumed, so it does not reach the page below, and closes the tip like
 * the close icon.
 */
final class UnbindRootClickListener implements View.OnClickListener {
    final ShowUnbindBankTipsView tipsView;

    UnbindRootClickListener(ShowUnbindBankTipsView tipsView) {
        this.tipsView = tipsView;
    }

    @Override
    public void onClick(View v) {
        if (tipsView.closeListener != null) {
            tipsView.closeListener.onConfirm(tipsView);
        }
    }
}
