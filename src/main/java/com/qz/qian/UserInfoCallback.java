/*
 * Receives the user-info response requested by fetchUserInfo. On success it saves the user status
 * from the result data, then syncs the login cookie for that data's phone number using the stored
 * context. Failures are ignored.
 */
package com.qz.qian;

import android.content.Context;

import com.qz.qian.activity.BaseWebActivity;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.GetUserInfoDataBean;
import com.qz.qian.http.bean.HttpBeanBase;

final class UserInfoCallback implements ResultCallback {
	final Context context;
	
	UserInfoCallback(Context context){
		this.context = context;
	}
	
	@Override
	public void onSuccess(final HttpBeanBase httpBean) {
		// The cast throws if the response is any other bean type.
		GetUserInfoDataBean userDataBean = (GetUserInfoDataBean)httpBean;
		onUserInfoLoaded(userDataBean);
	}
	
	public void onUserInfoLoaded(GetUserInfoDataBean userDataBean) {
		userDataBean.getResultData().saveUserStatusInfo();
        BaseWebActivity.syncLoginCookie(context, userDataBean.getResultData().getPhone());
	}
	
	@Override
	public void onFailure(HttpBeanBase httpBean) {
	}
}
