/*
 * After any text change, calls the activity's updateSubmitState with mRegVerifyCode. The changed
 * text itself is not read.
 */
package com.qz.qian.activity;

import android.text.Editable;

import com.qz.qian.utils.SimpleTextWatcher;

class RegisterMobileTextWatcher extends SimpleTextWatcher {

    final RegisterActivity activity;

    RegisterMobileTextWatcher(final RegisterActivity activity) {
    this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateSubmitState(activity.mRegVerifyCode);
    }
}
