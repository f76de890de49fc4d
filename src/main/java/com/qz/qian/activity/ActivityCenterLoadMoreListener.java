/*
 * Handles the pull-to-refresh frame's load-more event by moving the activity's page counter
 * forward, then requesting that page of the activity list.
 */
package com.qz.qian.activity;

import in.srain.cube.views.ptr.loadmore.OnLoadMoreListener;

class ActivityCenterLoadMoreListener implements OnLoadMoreListener
{
	final ActivityCenterActivity activity;
	
	ActivityCenterLoadMoreListener(ActivityCenterActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void loadMore()
	{
		activity.pageIndex++;
		activity.loadActivityList();
	}
}
