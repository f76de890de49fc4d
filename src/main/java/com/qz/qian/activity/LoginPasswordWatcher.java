/*
 * Enables the login password button only while the password field holds something other than
 * whitespace. It re-checks after every edit, so "  " keeps the button disabled.
 */
package com.qz.qian.activity;

import android.text.Editable;

import com.qz.qian.utils.SimpleTextWatcher;

class LoginPasswordWatcher extends SimpleTextWatcher {
	final LoginActivity activity;

	LoginPasswordWatcher(LoginActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void afterTextChanged(Editable editable) {
		if (activity.mLoginPassword.getText().toString().trim().equals("")) {
			activity.mLoginPasswordBtn.setEnabled(false);
		} else {
			activity.mLoginPasswordBtn.setEnabled(true);
		}
	}
}
