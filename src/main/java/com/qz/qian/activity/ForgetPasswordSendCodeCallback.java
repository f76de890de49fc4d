/*
 * When the verification code is sent, starts a 60-second countdown that ticks once per second on
 * the resend button. On failure the button is re-enabled at once for another try.
 */
package com.qz.qian.activity;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;

class ForgetPasswordSendCodeCallback implements
		ResultCallback<HttpBeanBase> {
	final ForgetPasswordActivity activity;

	ForgetPasswordSendCodeCallback(ForgetPasswordActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void onSuccess(HttpBeanBase data) {
		new ForgetPasswordCountDownTimer(activity, 60 * 1000,
				1000).start();
	}
	
	@Override
	public void onFailure(HttpBeanBase data) {
		activity.retrieveGetVerifyCodeBtn.setEnabled(true);
	}
}
