/*
 * Watches the amount field of RechargeBalanceActivity and calls its createSecondaryDialog after
 * each edit, with no logic or state of its own.
 */
package com.qz.qian.activity;

import android.text.Editable;

import com.qz.qian.utils.SimpleTextWatcher;

/**
 * Each edit of the amount re-derives the recharge button state.
 */
class RechargeAmountWatcher extends SimpleTextWatcher {
    final RechargeBalanceActivity activity;

    RechargeAmountWatcher(RechargeBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.createSecondaryDialog();
    }
}
