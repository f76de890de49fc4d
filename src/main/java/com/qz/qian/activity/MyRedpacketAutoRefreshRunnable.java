/*
 * Starts an automatic refresh on the activity's pull-to-refresh layout, passing true.
 */
package com.qz.qian.activity;

class MyRedpacketAutoRefreshRunnable implements Runnable {
	final MyRedpacketActivity activity;

	MyRedpacketAutoRefreshRunnable(MyRedpacketActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void run() {
		activity.ptrClassicFrameLayout.autoRefresh(true);
	}
}
