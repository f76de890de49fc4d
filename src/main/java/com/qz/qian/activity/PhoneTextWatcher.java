package com.qz.qian.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The send button is enabled only while the phone field holds exactly 11 characters; the next
 * button while both the phone and the code fields hold text.
 */
class PhoneTextWatcher implements TextWatcher {
	final ModifyPhoneNumberActivity activity;

	PhoneTextWatcher(ModifyPhoneNumberActivity mActivity) {
		activity = mActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.modifyPhoneSendVerifyBtn.setEnabled(s.length() == 11);
		activity.modifyPhoneNextBtn.setEnabled(s.length() > 0
				&& activity.modifyPhoneVerifyEt.getText().length() > 0);
	}
}
