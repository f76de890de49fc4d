/*
 * Recomputes the interest calculator's result whenever the period field changes. It shares
 * updateResult with AmountChangeWatcher, so either edit uses the current amount and period
 * together.
 */
package com.qz.qian.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

class PeriodChangeWatcher implements TextWatcher {
    final InterestCalculatorDialog dialog;
    final EditText amountInput;
    final EditText periodInput;
    final TextView resultView;

    PeriodChangeWatcher(InterestCalculatorDialog dialog, EditText amountInput, EditText periodInput, TextView resultView) {
        this.dialog = dialog;
        this.amountInput = amountInput;
        this.periodInput = periodInput;
        this.resultView = resultView;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Also fires when updateResult does not touch the period, because only user edits and
        // setText calls trigger it; setupView's initial fill happens before the watcher is added.
        dialog.updateResult(amountInput, periodInput, resultView);
    }
}
