/*
 * Pull-to-refresh resets pageIndex to 1 and reloads, so a refresh always restarts from the first
 * page. The response callback tells refresh from load-more by pageIndex.
 */
package com.qz.qian.activity;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

class MyRedpacketRefreshHandler extends PtrDefaultHandler {
	final MyRedpacketActivity activity;

	MyRedpacketRefreshHandler(MyRedpacketActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		activity.pageIndex = 1;
		activity.loadData();
	}
}
