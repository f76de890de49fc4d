package com.qz.qian.activity;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.UpdateFileBean;
import com.qz.qian.http.bean.UpdateFileDataBean;

class MainTabUpdateCallback implements ResultCallback<HttpBeanBase> {
	final MainTabActivity activity;

	MainTabUpdateCallback(MainTabActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void onSuccess(HttpBeanBase data) {
		// Expects the success payload to be an UpdateFileDataBean.
		handleUpdateResult((UpdateFileDataBean) data);
	}

	public void handleUpdateResult(UpdateFileDataBean data) {
		// A null bean or null result data means no update dialog is shown.
		if (data != null && data.getResultData() != null) {
			UpdateFileBean updateFileBean = data.getResultData();
			activity.showUpdateDialog(updateFileBean);
		}
	}
	
	@Override
	public void onFailure(HttpBeanBase data) {
	}

}
