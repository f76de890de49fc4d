/*
 * Click handler for the tip text. It reads unbindBankListener at click time, separate from the
 * close listener, and passes the tips view to it.
 */
package com.qz.qian.widgets;

import android.view.View;

/**
 * The tip text hands the tips view to its unbind listener, if one is set.
 */
final class UnbindTextClickListener implements View.OnClickListener {
    final ShowUnbindBankTipsView tipsView;

    UnbindTextClickListener(ShowUnbindBankTipsView tipsView) {
        this.tipsView = tipsView;
    }

    @Override
    public void onClick(View v) {
        if (tipsView.unbindBankListener != null) {
            tipsView.unbindBankListener.onConfirm(tipsView);
        }
    }
}
