/*
 * After any text change, calls the activity's updateSubmitState with mRegPassword. The changed
 * text itself is not read.
 */
package com.qz.qian.activity;

import android.text.Editable;

import com.qz.qian.utils.SimpleTextWatcher;

class RegisterPasswordTextWatcher extends SimpleTextWatcher {

    final RegisterActivity activity;

    RegisterPasswordTextWatcher(final RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateSubmitState(activity.mRegPassword);
    }
}
