/*
 * Formats the card-number field of BindBankCardActivity into groups of four while the user types,
 * and enables the confirm button only when the trimmed text is non-empty. The reformatted text is
 * written back into the same field, so the activity's verifying flag skips the change event that
 * this write triggers.
 */
package com.qz.qian.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.qz.qian.utils.Logger;

class BankCardNumberWatcher implements TextWatcher {
    final BindBankCardActivity activity;

    BankCardNumberWatcher(BindBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Logger.logDebug("tag", "onTextChanged()之前");
        //verifying这个状态量是避免其反复调用该方法

        if (activity.verifying) {
            activity.verifying = false;
            return;
        }

        // Set before setText because setText re-enters onTextChanged; that nested call sees the
        // flag, clears it and returns, so each user edit is formatted once.
        activity.verifying = true;

        Logger.logDebug("tag", "onTextChanged()");
        String str = "";

        String strValues = s.toString().replace(" ", "");

        int i = 0;

        // Strict less-than keeps the last group out of the loop, so no separator trails it:
        // "12345678" becomes "1234", a separator, then "5678".
        while (i + 4 < strValues.length()) {
            str += strValues.substring(i, i + 4) + activity.spaceSeparator;
            i += 4;
        }
        str += strValues.substring(i, strValues.length());

        activity.mNumberEditText.setText(str);
        activity.mNumberEditText.setSelection(str.length());
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.cardNumber = s.toString().trim();
        if (!TextUtils.isEmpty(activity.cardNumber)) {
            activity.mSureButton.setEnabled(true);
        } else {
            activity.mSureButton.setEnabled(false);
        }
    }
}
