package com.qz.qian.activity;

import android.text.TextUtils;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;

class ModifyPhoneNumberCallback implements ResultCallback<HttpBeanBase> {
	final ModifyPhoneNumberActivity activity;

	ModifyPhoneNumberCallback(ModifyPhoneNumberActivity mActivity) {
		activity = mActivity;
	}

	@Override
	public void onSuccess(HttpBeanBase data) {
		// The same 60-second countdown with one-second ticks as the forgot-password flow.
		new ModifyPhoneCountDownTimer(activity, 60 * 1000, 1000).start();
	}

	@Override
	public void onFailure(HttpBeanBase data) {
		// A phone that already exists shows loadingDialog2 unless it is null or already showing;
		// other codes than these two show nothing.
		// data is null when the failure came from the transport.
		String errorCode = data != null ? data.getErrorCode() : null;
		if (TextUtils.equals("USER_REGISTER_PHONE_EXIST", errorCode)) {
			if (activity.loadingDialog2 != null
					&& !activity.loadingDialog2.isShowing()) {
				activity.loadingDialog2.show();
			}
		}else if (TextUtils.equals("CHECK_IDENTITY_FIRST", errorCode)) {
			activity.showWaitDialog();
		}
	}
}
