package com.qz.qian.activity;

class UnbindBankCardLoadRunnable implements Runnable
{
	final UnbindBankCardActivity activity;
	
	UnbindBankCardLoadRunnable(UnbindBankCardActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		// Wraps measureImageSize so it can be posted and run later.
		activity.measureImageSize();
	}
}
