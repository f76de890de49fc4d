package com.qz.qian.activity;

import android.text.TextUtils;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;

class ModifyPhoneSubmitCallback implements
		ResultCallback<HttpBeanBase> {
	final ModifyPhoneNumberActivity activity;

	ModifyPhoneSubmitCallback(
			ModifyPhoneNumberActivity mActivity) {
		activity = mActivity;
	}

	@Override
	public void onSuccess(HttpBeanBase data) {
		// Dialogs are hidden before the activity finishes; RESULT_OK without data closes the
		// identity check that started this page.
		activity.hideAllDialogs();
		activity.setResult(android.app.Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onFailure(HttpBeanBase data) {
		activity.hideAllDialogs();
		// The same error handling as sending the code, but the dialogs are hidden first; other
		// codes show nothing.
		// data is null when the failure came from the transport.
		String errorCode = data != null ? data.getErrorCode() : null;
		if (TextUtils.equals("USER_REGISTER_PHONE_EXIST", errorCode)) {
			if (activity.loadingDialog2 != null
					&& !activity.loadingDialog2.isShowing()) {
				activity.loadingDialog2.show();
			}
		} else if (TextUtils.equals("CHECK_IDENTITY_FIRST", errorCode)) {
			activity.showWaitDialog();
		}

	}
}
