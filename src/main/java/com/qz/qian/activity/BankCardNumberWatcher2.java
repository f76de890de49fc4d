/*
 * Reformats the card number field in AddBankActivity into groups of four as the user types, then
 * updates the commit state from the trimmed text after each change.
 */
package com.qz.qian.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.qz.qian.utils.Logger;

class BankCardNumberWatcher2 implements TextWatcher {
    final AddBankActivity activity;

    BankCardNumberWatcher2(AddBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Logger.logDebug("tag", "onTextChanged()之前");
        // setText below fires onTextChanged again. The flag flips on each call, so the nested call
        // only resets it instead of reformatting again and again.
        if (activity.isCardNumberValid) {
            activity.isCardNumberValid = false;
        } else {
            activity.isCardNumberValid = true;
            Logger.logDebug("tag", "onTextChanged()");
            String str = s.toString().replace(" ", "");
            String result = "";
            int i = 0;
            // Insert a separator after every group of four digits.
            while (i + 4 < str.length()) {
                // The loop test is i + 4 < length, so no separator follows a final full group:
                // 12345678 becomes 1234, separator, 5678, and 123456789 becomes 1234, separator,
                // 5678, separator, 9.
                result += str.substring(i, i + 4) + activity.cardNumberSeparator;
                i += 4;
            }
            // Appends the last one to four characters; an empty field gives an empty result.
            result += str.substring(i, str.length());
            activity.addBankInputNumberEt.setText(result);
            // Puts the cursor at the end of the reformatted text.
            activity.addBankInputNumberEt.setSelection(result.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateCommitState(activity.addBankInputNumberEt.getText().toString().trim());
    }
}
