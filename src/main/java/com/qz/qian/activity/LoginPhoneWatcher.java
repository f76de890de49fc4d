/*
 * Re-checks the phone step after every edit. An empty or whitespace-only number disables next,
 * clears the toast text and passes false to updatePhoneError. Any other text enables next and
 * passes true.
 */
package com.qz.qian.activity;

import android.text.Editable;
import android.text.TextUtils;

import com.qz.qian.utils.SimpleTextWatcher;

class LoginPhoneWatcher extends SimpleTextWatcher {
	final LoginActivity activity;

	LoginPhoneWatcher(LoginActivity mActivity) {
		activity = mActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(activity.mLoginPhone.getText().toString().trim())) {
			activity.mLoginNext.setEnabled(false);
			activity.mLoginToastPhone.setText("");
			activity.updatePhoneError(false);
		} else {
			activity.mLoginNext.setEnabled(true);
			activity.updatePhoneError(true);
		}

	}
}
