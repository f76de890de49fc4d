/*
 * Watches the old-password field of ModifyPayPasswordFragment and reruns the fragment's form check
 * after each edit.
 */
package com.qz.qian.fragment;

import android.text.Editable;

import com.qz.qian.utils.SimpleTextWatcher;

/**
 * Revalidates the modify-pay-password form after every edit of the old password.
 */
class PayPasswordWatcher extends SimpleTextWatcher {

    final ModifyPayPasswordFragment fragment;

    PayPasswordWatcher(ModifyPayPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The check's return value is ignored; only its side effects matter.
        this.fragment.isFormValid();
    }
}
