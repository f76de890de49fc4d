/*
 * Gates the sure button of QianBaoBaoBalanceOutFragment on both the amount and password fields,
 * which are read fresh on every edit.
 */
package com.qz.qian.fragment;

import android.text.Editable;
import android.text.TextUtils;

import com.qz.qian.utils.SimpleTextWatcher;

/**
 * Enables the sure button only while both the amount and the password are filled in.
 */
class ToClickWatcher extends SimpleTextWatcher {

    final QianBaoBaoBalanceOutFragment fragment;

    ToClickWatcher(QianBaoBaoBalanceOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the amount is trimmed: a password of spaces counts as filled, but an amount of
        // spaces does not.
        boolean filled = !TextUtils.isEmpty(fragment.mOutMoneyEditText.getText().toString().trim())
                && !TextUtils.isEmpty(fragment.mPasswordEditText.getText().toString());
        fragment.mSureButton.setEnabled(filled);
    }
}
