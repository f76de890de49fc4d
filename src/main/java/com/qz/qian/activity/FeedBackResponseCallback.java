/*
 * When feedback is submitted, shows a confirmation toast from a string resource and closes the
 * feedback activity. A failed submission does nothing, so the screen stays open.
 */
package com.qz.qian.activity;

import com.qz.qian.R;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.utils.ToastUtil;

class FeedBackResponseCallback implements ResultCallback<HttpBeanBase> {
	final FeedBackActivity activity;

	FeedBackResponseCallback(FeedBackActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void onSuccess(HttpBeanBase data) {
		String tip = activity.getString(R.string.toast_feedback_result);
		ToastUtil.getInstance().showToast(tip);
		activity.finish();
	}
	
	@Override
	public void onFailure(HttpBeanBase data) {
	}
}
