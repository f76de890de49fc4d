/*
 * Handles the update check response. When result data is present, passes the update file to the
 * activity's showUpdateDialog. A null response or null data shows nothing, and failures are
 * ignored.
 */
package com.qz.qian.activity;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.UpdateFileBean;
import com.qz.qian.http.bean.UpdateFileDataBean;

class MainTabUpdateCallback implements ResultCallback<UpdateFileDataBean> {
	final MainTabActivity activity;

	MainTabUpdateCallback(MainTabActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void onSuccess(UpdateFileDataBean data) {
		handleUpdateResult(data);
	}

	public void handleUpdateResult(UpdateFileDataBean data) {
		if (data != null && data.getResultData() != null) {
			UpdateFileBean updateFileBean = data.getResultData();
			activity.showUpdateDialog(updateFileBean);
		}
	}
	
	@Override
	public void onFailure(HttpBeanBase data) {
	}

}
