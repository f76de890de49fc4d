/*
 * Fades the guide pager's page indicator as the user scrolls from the third page onward.
 */
package com.qz.qian.activity;

import android.support.v4.view.ViewPager;

import com.nineoldandroids.view.ViewHelper;

/**
 * 滑动监听,用于指示器渐隐
 * 
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener
{
	final StartActivity activity;
	
	GuidePageChangeListener(StartActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int arg0)
	{
	
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
		// From page index 2 on, alpha is 1 minus the scroll offset; for example, halfway from page
		// 2 to page 3 gives 0.5. At index 3 the offset is forced to 1, so the indicator stays
		// invisible. Earlier pages keep it opaque.
		if (arg0 >= 2)
		{
			if (arg0 == 3)
			{
				arg1 = 1;
			}
			ViewHelper.setAlpha(activity.mIndicator, 1 - arg1);
		}
		else
		{
			ViewHelper.setAlpha(activity.mIndicator, 1);
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0)
	{
	
	}
}
