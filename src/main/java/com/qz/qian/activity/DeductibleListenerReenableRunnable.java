/*
 * Runs after the delay posted by the deductible item listener, and calls the activity's
 * createGuideOverlay.
 */
package com.qz.qian.activity;

class DeductibleListenerReenableRunnable implements Runnable
{
	final DeductibleRedPacketItemClickListener listener;
	
	DeductibleListenerReenableRunnable(DeductibleRedPacketItemClickListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		listener.activity.createGuideOverlay();
	}
}
