/*
 * Receives one page of transfer records and does nothing once the activity is finishing. Otherwise
 * it ends the frame's load-more or refresh animation, chosen by pageIndex, and stores a successful
 * response in listBean. When records are present it passes its reload flag to the activity's
 * onRecordsLoaded. Both outcomes then update the empty-state view from the adapter's group count.
 */
package com.qz.qian.activity;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.TransferRecordListBean;
import com.qz.qian.widgets.EmptyStateHelper;

class TransferRecordResponseCallback implements ResultCallback
{
	final TransferRecordActivity activity;
	/**
	 * Given at construction and passed unchanged to activity.onRecordsLoaded.
	 */
	final boolean reload;
	
	TransferRecordResponseCallback(TransferRecordActivity activity, boolean reload)
	{
		this.activity = activity;
		this.reload = reload;
	}
	
	@Override
	public void onSuccess(HttpBeanBase result)
	{
		TransferRecordListBean bean = (TransferRecordListBean) result;
		onRecordsLoaded(bean);
	}
	
	public void onRecordsLoaded(TransferRecordListBean bean)
	{
		// A response can arrive after the screen is closing; the frame and the views are then left
		// alone.
		if(activity.isFinishing()) return;
		activity.hideGuide();
		activity.ptrClassicFrameLayout.setLoadMoreEnable(true);
		if (activity.pageIndex > 1)
		{
			activity.ptrClassicFrameLayout.loadMoreComplete(true);
		}
		else
		{
			activity.ptrClassicFrameLayout.refreshComplete();
		}
		// listBean is overwritten on every success, even with null.
		activity.listBean = bean;
		if (activity.listBean != null && activity.listBean.getResultData() != null && activity.listBean.getResultData().getTenderRecords() != null)
		{
			activity.onRecordsLoaded(reload);
		}
		EmptyStateHelper.show(activity.adapter.getGroupCount(), this, true, activity.mBlankView, activity);
	}
	
	@Override
	public void onFailure(HttpBeanBase bean)
	{
		if(activity.isFinishing()) return;
		activity.hideGuide();
		
		if (activity.pageIndex > 1)
		{
			// The load-more listener advanced the page before the request; step back so the
			// next load-more asks for the same page again.
			activity.pageIndex--;
			activity.ptrClassicFrameLayout.loadMoreComplete(true);
		}
		else
		{
			activity.ptrClassicFrameLayout.refreshComplete();
		}
		EmptyStateHelper.show(activity.adapter.getGroupCount(), this, false, activity.mBlankView, activity);
	}
}
