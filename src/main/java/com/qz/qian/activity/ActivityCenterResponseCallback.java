/*
 * Handles the activity-list response. It ends the frame's refresh or load-more animation, chosen
 * by pageIndex, and renders the list when the response holds one. In both outcomes it then updates
 * the empty-state view from the adapter's row count. The load-more listener raises pageIndex
 * before it requests a page, so a failed load-more lowers it again and the next load-more asks for
 * the same page.
 */
package com.qz.qian.activity;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.ActivityListDataBean;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.widgets.EmptyStateHelper;

class ActivityCenterResponseCallback implements ResultCallback
{
	final ActivityCenterActivity activity;
	
	ActivityCenterResponseCallback(ActivityCenterActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(HttpBeanBase result)
	{
		ActivityListDataBean bean = (ActivityListDataBean) result;
		renderActivityList(bean);
	}
	
	public void renderActivityList(ActivityListDataBean bean)
	{
		activity.hideGuide();
		activity.ptrClassicFrameLayout.setLoadMoreEnable(true);
		// A pageIndex above 1 means the request was a load-more, so that footer is closed;
		// otherwise the refresh header is closed.
		if (activity.pageIndex > 1)
		{
			activity.ptrClassicFrameLayout.loadMoreComplete(true);
		}
		else
		{
			activity.ptrClassicFrameLayout.refreshComplete();
		}
		// Each level of the response is null-checked. A partial response renders nothing but still
		// reaches the empty-state update below.
		if (bean != null && bean.getResultData() != null && bean.getResultData().getActivityList() != null)
		{
			activity.renderActivityList(bean);
		}
		EmptyStateHelper.show(activity.adapter.getCount(), this, true, activity.mBlankView, activity);
	}
	
	@Override
	public void onFailure(HttpBeanBase bean)
	{
		activity.hideGuide();
		if (activity.pageIndex > 1)
		{
			activity.ptrClassicFrameLayout.loadMoreComplete(true);
		}
		else
		{
			activity.ptrClassicFrameLayout.refreshComplete();
		}
		EmptyStateHelper.show(activity.adapter.getCount(), this, false, activity.mBlankView, activity);
		// For example, a failed load of page 3 leaves pageIndex at 2. Page 1 is not lowered.
		if (activity.pageIndex > 1)
		{
			activity.pageIndex--;
		}
	}
}
