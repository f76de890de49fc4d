/*
 * Handles the login response, and both outcomes hide the dialogs first. Success may clear the
 * stored gesture lock, shows a toast and hands the result to onLoginSuccess. Failure shows a
 * dialog only for two known error codes.
 */
package com.qz.qian.activity;

import android.text.TextUtils;

import com.qz.qian.R;
import com.qz.qian.dialog.NoticeDialog;
import com.qz.qian.dialog.SimpleMessageDialog;
import com.qz.qian.gestruelock.LockManager;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.LoginDataBean;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.ToastUtil;

class LoginResponseCallback implements ResultCallback {
	final LoginActivity activity;

	LoginResponseCallback(LoginActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void onSuccess(HttpBeanBase data) {
		handleLoginResult((LoginDataBean) data);
	}

	public void handleLoginResult(LoginDataBean data) {
		activity.hideAllDialogs();
		// The gesture lock is cleared when the user name differs from the last one logged in. For
		// the same user it is cleared only if isFromForgetPassword is set. TextUtils.equals treats
		// two nulls as equal.
		if(TextUtils.equals(UserPrefs.getLastLoginUserName(), data.getResultData().getUserName())) {
			if(activity.isFromForgetPassword) {
				// 如果是从忘记密码登录过来的，则需要重新设置手势密码
				LockManager.clearGestureLock(activity);
			}
		}else {
			LockManager.clearGestureLock(activity);
		}
		// Result code "1" shows the local success text instead of the server message.
		if (TextUtils.equals("1", data.getResultCode())) {
			ToastUtil.getInstance().showToast(
					activity.getResources().getString(R.string.login_success));
		} else {
			ToastUtil.getInstance().showToast(data.getResultMsg());
		}
		activity.onLoginSuccess(data);
	}
	
	@Override
	public void onFailure(HttpBeanBase data) {
		activity.hideAllDialogs();
		// data is null when the failure came from the transport.
		String message = data != null ? data.getResultMsg() : null;
		String errorCode = data != null ? data.getErrorCode() : null;
		// Only these two codes produce a dialog. Any other code, or a null response, shows nothing
		// beyond hiding the dialogs.
		if(TextUtils.equals(errorCode, "USER_LOGIN_USERNAMEPASSWORD_WRONG_2_5")) {
			// The server message is formatted into the count-bearing resource text before the
			// notice dialog shows it.
			message = activity.getString(R.string.login_failure_with_count, message);
			NoticeDialog noticeDialog = new NoticeDialog(activity, null, message);
			noticeDialog.show();
		}else if(TextUtils.equals(errorCode, "USER_LOGIN_USERNAME_LOCKED")) {
			String title = activity.getString(R.string.login_lock_out);
			SimpleMessageDialog dialog = new SimpleMessageDialog(activity, title, message);
			dialog.show();
		}
	}
}
