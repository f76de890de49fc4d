/*
 * Re-runs the fragment's isFormValid after every edit to the watched text, so the
 * modify-login-password form is checked again as the user types.
 */
package com.qz.qian.fragment;

import android.text.Editable;

import com.qz.qian.utils.SimpleTextWatcher;

class ModifyLoginPasswordTextWatcher extends SimpleTextWatcher {

    final ModifyLoginPasswordFragment fragment;

    ModifyLoginPasswordTextWatcher(ModifyLoginPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.fragment.isFormValid();
    }
}
