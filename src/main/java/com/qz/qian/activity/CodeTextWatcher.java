package com.qz.qian.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The next button is enabled only while both the code and the phone fields hold text.
 */
class CodeTextWatcher implements TextWatcher {
	final ModifyPhoneNumberActivity activity;

	CodeTextWatcher(ModifyPhoneNumberActivity mActivity) {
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
		activity.modifyPhoneNextBtn.setEnabled(s.length() > 0
				&& activity.modifyPhoneNumberEt.getText().length() > 0);
	}
}
