/*
 * Stores the tender record detail response on the activity. It shows the detail only when the
 * result data and the tender detail are both non-null. Failures are ignored.
 */
package com.qz.qian.activity;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.MyTenderRecordDetailBean;

class MyTenderRecordDetailCallback implements ResultCallback {
	final MyTenderRecordsDetailActivity activity;

	MyTenderRecordDetailCallback(MyTenderRecordsDetailActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void onSuccess(HttpBeanBase data) {
		handleDetail((MyTenderRecordDetailBean) data);
	}

	public void handleDetail(MyTenderRecordDetailBean data) {
		// The response is stored even when null or incomplete, replacing any earlier detailBean.
		activity.detailBean = data;
		if (activity.detailBean != null && activity.detailBean.getResultData() != null 
				&& activity.detailBean.getResultData().getTenderdetail() != null) {
			activity.showDetail(activity.detailBean.getResultData().getTenderdetail());
		}
	}
	
	@Override
	public void onFailure(HttpBeanBase data) {
	}
}
