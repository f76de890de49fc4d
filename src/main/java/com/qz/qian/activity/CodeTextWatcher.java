/*
 * Watches the verification-code field of ModifyPhoneNumberActivity and re-checks the next button
 * from that side after each edit.
 */
package com.qz.qian.activity;

import android.text.Editable;

import com.qz.qian.utils.SimpleTextWatcher;

/**
 * The next button is enabled only while both the code and the phone fields hold text.
 */
class CodeTextWatcher extends SimpleTextWatcher {
	final ModifyPhoneNumberActivity activity;

	CodeTextWatcher(ModifyPhoneNumberActivity mActivity) {
		activity = mActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Raw lengths are used with no trimming, so a code made only of spaces still counts as
		// filled.
		activity.modifyPhoneNextBtn.setEnabled(s.length() > 0
				&& activity.modifyPhoneNumberEt.getText().length() > 0);
	}
}
