/*
 * Rejection listener for the password recovery screen that shows a toast from a string resource
 * each time input is refused.
 */
package com.qz.qian.activity;

import com.qz.qian.R;
import com.qz.qian.utils.OnRejectListener;
import com.qz.qian.utils.ToastUtil;

class ForgetPasswordNoticeCallback implements OnRejectListener {
	final ForgetPasswordActivity activity;

	ForgetPasswordNoticeCallback(ForgetPasswordActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void onReject() {
		ToastUtil.getInstance().showToast(R.string.toast_longer_input);
	}
}
