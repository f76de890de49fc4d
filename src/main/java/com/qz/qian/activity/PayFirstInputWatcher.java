/*
 * Keeps the withholding screen's submit button in step with its form. After every text change it
 * asks the activity whether input is incomplete and enables the button only when it is not.
 */
package com.qz.qian.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PayFirstInputWatcher implements TextWatcher {

    final PayFirstWithholdingActivity activity;

    PayFirstInputWatcher(PayFirstWithholdingActivity activity) {
        this.activity = activity;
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

        if (!activity.isInputIncomplete()) {
            activity.submitButton.setEnabled(true);
        } else {
            activity.submitButton.setEnabled(false);
        }
    }
}
