/*
 * Handles the reset-password response, and both outcomes hide the activity's dialogs first.
 * Success toasts a success text and finishes with a result. Failure toasts the server message.
 */
package com.qz.qian.activity;

import android.text.TextUtils;

import com.qz.qian.R;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.ToastUtil;

class ForgetPasswordSubmitCallback implements ResultCallback<HttpBeanBase> {
	final ForgetPasswordActivity activity;

	ForgetPasswordSubmitCallback(ForgetPasswordActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void onSuccess(HttpBeanBase data) {
		activity.hideAllDialogs();
		String tip = CommonUtils
				.getStringResource(activity,
						R.string.toast_forget_password_success);
		ToastUtil.getInstance().showToast(tip);
		activity.finishWithResult();
	}

	@Override
	public void onFailure(HttpBeanBase data) {
		activity.hideAllDialogs();
		// A null response or an empty message falls back to the generic request-failure text, so
		// every failure shows a toast.
		String tip = data != null ? data.getResultMsg() : null;
		if (TextUtils.isEmpty(tip)) {
			tip = CommonUtils.getStringResource(activity,
					R.string.toast_request_failure);
		}
		ToastUtil.getInstance().showToast(tip);
	}
}
