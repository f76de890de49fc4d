/*
 * Posted task that calls createSecondaryDialog only when the chart view exists and totalAssets is
 * not negative; otherwise it does nothing.
 */
package com.qz.qian.activity;

class TotalAssetsRefreshRunnable implements Runnable
{
	final TotalAssetsActivity activity;
	
	TotalAssetsRefreshRunnable(TotalAssetsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		if (activity.mTotalAssetsRateChartView != null)
		{
			if (activity.totalAssets >= 0)
			{
				activity.createSecondaryDialog();
			}
		}
	}
}
