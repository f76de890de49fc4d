/*
 * Finishes a red packet list request for both refresh and load-more, telling them apart by whether
 * pageIndex is above 1. Each outcome ends the matching pull-to-refresh state, hides the loading
 * view and updates the empty state from the adapter count. Success first hands the data to the
 * activity.
 */
package com.qz.qian.activity;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.MyRedpacketDataBean;
import com.qz.qian.widgets.EmptyStateHelper;
import com.qz.qian.widgets.LoadingHelper;

class MyRedpacketResponseCallback implements ResultCallback {
	final MyRedpacketActivity activity;

	MyRedpacketResponseCallback(MyRedpacketActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void onSuccess(HttpBeanBase data) {
		handleData((MyRedpacketDataBean) data);
	}

	public void handleData(MyRedpacketDataBean data) {
		// Nothing runs once the activity is finishing, so late responses touch no views.
		if(!activity.isFinishing()) {
			activity.ptrClassicFrameLayout.setLoadMoreEnable(true);
			if(activity.pageIndex > 1) {
				activity.ptrClassicFrameLayout.loadMoreComplete(true);
			}else {
				activity.ptrClassicFrameLayout.refreshComplete();
			}
			LoadingHelper.hideLoading(activity.mRunningView);
			activity.handleData(data);
			
			// The count is read after activity.handleData, so the empty view reflects the list
			// after this response.
			EmptyStateHelper.show(activity.redpacketAdapter.getCount(), this, true, activity.mBlankView, activity);
		}
	}
	
	@Override
	public void onFailure(HttpBeanBase data) {
		if(!activity.isFinishing()) {
			if(activity.pageIndex > 1) {
				// The page was advanced before the request; going back keeps the next load-more
				// from skipping it.
				activity.pageIndex--;
				activity.ptrClassicFrameLayout.loadMoreComplete(true);
			}else {
				activity.ptrClassicFrameLayout.refreshComplete();
			}
			LoadingHelper.hideLoading(activity.mRunningView);
			EmptyStateHelper.show(activity.redpacketAdapter.getCount(), this, false, activity.mBlankView, activity);
		}
	}

}
