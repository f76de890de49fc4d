/*
 * Attached to the card and code fields of ForgetPayPasswordFragment; each edit reruns the
 * fragment's form check.
 */
package com.qz.qian.fragment;

import android.text.Editable;

import com.qz.qian.utils.SimpleTextWatcher;

/**
 * Revalidates the forget-pay-password form after every edit of the card or code field.
 */
class FormTextWatcher extends SimpleTextWatcher {

    final ForgetPayPasswordFragment fragment;

    FormTextWatcher(ForgetPayPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Called for its effect; whatever it returns is discarded here.
        this.fragment.isFormValid();
    }
}
