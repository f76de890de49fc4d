/*
 * Load-more raises pageIndex by one before calling loadData, so the request asks for the next
 * page. A failed load steps it back.
 */
package com.qz.qian.activity;

import in.srain.cube.views.ptr.loadmore.OnLoadMoreListener;

class MyRedpacketLoadMoreListener implements OnLoadMoreListener {
	final MyRedpacketActivity activity;

	MyRedpacketLoadMoreListener(MyRedpacketActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void loadMore() {
		activity.pageIndex ++;
		activity.loadData();
	}

}
