/*
 * Reacts to edits in a withdrawal field of BalanceWithdrawActivity. Password edits only update the
 * confirm button. Amount edits also pass the amount field to EditTextUtils.configureNumericInput,
 * and then recompute and redisplay the fee.
 */
package com.qz.qian.activity;

import android.text.Editable;

import com.qz.qian.utils.EditTextUtils;
import com.qz.qian.utils.SimpleTextWatcher;

class WithdrawInputWatcher extends SimpleTextWatcher {
    final BalanceWithdrawActivity activity;
    private WithdrawInputType inputType;

    public WithdrawInputWatcher(BalanceWithdrawActivity activity, WithdrawInputType moneyInput) {
        this.activity = activity;
        inputType = moneyInput;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (inputType == WithdrawInputType.PASSWORD) {
            activity.updateSureButton();
        } else {
            EditTextUtils.configureNumericInput(activity.mWithdrawMoneyEditText);
            activity.updateSureButton();
            activity.calculateFee();
            activity.refreshFees();
        }
    }
}
