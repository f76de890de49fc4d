/*
 * Handles the phone-number check response, and both outcomes hide the login dialogs. Only success
 * passes the result to the activity's onPhoneChecked. A failure does nothing more.
 */
package com.qz.qian.activity;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.PhoneNumberCheckDataBean;

class LoginPhoneCheckCallback implements ResultCallback {
	final LoginActivity activity;

	LoginPhoneCheckCallback(LoginActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void onSuccess(HttpBeanBase data) {
		handleCheckResult((PhoneNumberCheckDataBean) data);
	}

	public void handleCheckResult(PhoneNumberCheckDataBean data) {
		activity.hideAllDialogs();
		activity.onPhoneChecked(data);
	}
	
	@Override
	public void onFailure(HttpBeanBase data) {
		activity.hideAllDialogs();
	}

}
