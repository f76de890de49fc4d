/*
 * Stores the request outcome as the promotion status in user preferences: true on success and
 * false on any failure, whatever the response holds.
 */
package com.qz.qian.activity;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.prefs.UserPrefs;

class MainTabLoginStateCallback implements ResultCallback<HttpBeanBase> {
	final MainTabActivity activity;

	MainTabLoginStateCallback(MainTabActivity mActivity) {
		activity = mActivity;
	}

	@Override
	public void onSuccess(HttpBeanBase data) {
		UserPrefs.setPromotionStatus(true);
	}

	@Override
	public void onFailure(HttpBeanBase data) {
		UserPrefs.setPromotionStatus(false);
	}

}
