/*
 * After every edit of the verification-code field, asks the activity to recompute the submit
 * button state, passing that field.
 */
package com.qz.qian.activity;

import android.text.Editable;

import com.qz.qian.utils.SimpleTextWatcher;

class ForgetPasswordVerifyCodeWatcher extends SimpleTextWatcher {
	final ForgetPasswordActivity activity;

	ForgetPasswordVerifyCodeWatcher(ForgetPasswordActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		activity.updateSubmitState(activity.retrieveVerifyCode);
	}
}
