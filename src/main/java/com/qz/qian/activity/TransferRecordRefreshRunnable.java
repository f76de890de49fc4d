package com.qz.qian.activity;

class TransferRecordRefreshRunnable implements Runnable
{
	final TransferRecordActivity activity;
	
	TransferRecordRefreshRunnable(TransferRecordActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		// Wraps the frame's autoRefresh(true) call so it can be posted and run later.
		activity.ptrClassicFrameLayout.autoRefresh(true);
	}
}
