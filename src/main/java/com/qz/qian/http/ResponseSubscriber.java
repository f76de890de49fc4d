/*
 * Routes the result of an Rx request to a ResultCallback and to on-screen toasts. onNext casts
 * each item to HttpBeanBase and hands it to handleResponse, which checks the error code before the
 * result code. onError treats an HTTP error with a body as a server reply and anything else as a
 * generic failure. Both paths call logoutAndRedirect when ErrorCodes.isTokenValid is false, which
 * clears stored user data and sends the user to login.
 */
package com.qz.qian.http;

import android.content.Context;
import android.text.TextUtils;

import com.qz.qian.R;
import com.qz.qian.activity.BaseActivity;
import com.qz.qian.activity.LoginActivity;
import com.qz.qian.activity.MainTabActivity;
import com.qz.qian.http.api.ErrorCodes;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.Logger;
import com.qz.qian.utils.ToastUtil;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public class ResponseSubscriber extends Subscriber {
	private static final String TAG = ResponseSubscriber.class.getSimpleName();
	private final Context context;
	private final ResultCallback listener;

	public ResponseSubscriber(Context context, ResultCallback listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onCompleted() {
	}

	@Override
	public void onError(Throwable e) {
		// An HTTP error with a parsed body (the one UserInfoFunc raises) reports that body; one
		// without a body (a plain HTTP error status) is handled like any other failure below.
		if (e instanceof HttpException && ((HttpException) e).response().body() != null) { //系统异常
			HttpBeanBase resp = (HttpBeanBase) ((HttpException) e).response().body();

			if (resp != null) {
				String resultMsg = resp.getResultMsg();
				if (!TextUtils.isEmpty(resultMsg)) {
					ToastUtil.getInstance().showToast(resultMsg);
				}

				if (listener != null) {
					// onFailure gets null here even though a body was parsed.
					listener.onFailure(null);
				}

				if (!ErrorCodes.isTokenValid(resp.getErrorCode())) {
					logoutAndRedirect();
				}
			}

		} else {
			ToastUtil.getInstance().showToast(context.getString(R.string.sys_unknow_error));
			Logger.logInfo(TAG, "网络请求出现问题！\r\n异常：" + e.getMessage());

			if (listener != null) {
				listener.onFailure(null);
			}
		}
	}

	@Override
	public void onNext(Object object) {
		// Every item must be an HttpBeanBase, or the cast throws.
		HttpBeanBase respBase = (HttpBeanBase) object;
		handleResponse(respBase);
	}

	public void handleResponse(HttpBeanBase respBase) {
		if (respBase == null) {
			Logger.logDebug(TAG, "服务端返回体=null");
			return;
		}

		String code = respBase.getResultCode();
		String resultMsg = respBase.getResultMsg();
		String errorCode = respBase.getErrorCode();

		// The checks run in order, first the token check, then the isNotCode100001 check, then the
		// result code, and only the first branch that matches acts.
		if (!ErrorCodes.isTokenValid(errorCode)) {
			if (listener != null) {
				listener.onFailure(respBase);
			}

			logoutAndRedirect();
		} else if (!ErrorCodes.isNotCode100001(errorCode)) {    //包含系统异常
			ToastUtil.getInstance().showToast(context.getString(R.string.sys_system_error));

			if (listener != null) {
				listener.onFailure(respBase);
			}
		} else {
			// Only result codes "1" and "2" count as success. Any other value, including null, is
			// a failure whose message is shown unless ErrorCodes.isBlockingBankError holds.
			if (!TextUtils.equals("1", code)
					&& !TextUtils.equals("2", code)) {
				if (!TextUtils.isEmpty(resultMsg) && !ErrorCodes.isBlockingBankError(errorCode)) {
					ToastUtil.getInstance().showToast(resultMsg);
				}
				if (listener != null) {
					listener.onFailure(respBase);
				}
			} else {
				if (listener != null) {
					listener.onSuccess(respBase);
				}
			}
		}
	}

	/**
	 * 注销并重定向（必须是BaseActivity的子类）
	 */
	private void logoutAndRedirect() {
		UserPrefs.clearUserPrefs();

		// A MainTabActivity stays open and waits for the login result with request code 32, while
		// any other BaseActivity is finished. For any other context only the stored user data is
		// cleared.
		if (context instanceof BaseActivity) {
			if (context instanceof MainTabActivity) {
				LoginActivity.startForResult(context, 32);
			} else {
				LoginActivity.start(context);
				((BaseActivity) context).finish();
			}
		}
	}

}
