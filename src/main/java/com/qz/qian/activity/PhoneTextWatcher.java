/*
 * Watches the phone field of ModifyPhoneNumberActivity and updates both of its buttons after each
 * edit.
 */
package com.qz.qian.activity;

import android.text.Editable;

import com.qz.qian.utils.SimpleTextWatcher;

/**
 * The send button is enabled only while the phone field holds exactly 11 characters; the next
 * button while both the phone and the code fields hold text.
 */
class PhoneTextWatcher extends SimpleTextWatcher {
	final ModifyPhoneNumberActivity activity;

	PhoneTextWatcher(ModifyPhoneNumberActivity mActivity) {
		activity = mActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The length must match exactly: 10 or 12 characters both leave send disabled, and nothing
		// checks that the characters are digits.
		activity.modifyPhoneSendVerifyBtn.setEnabled(s.length() == 11);
		activity.modifyPhoneNextBtn.setEnabled(s.length() > 0
				&& activity.modifyPhoneVerifyEt.getText().length() > 0);
	}
}
