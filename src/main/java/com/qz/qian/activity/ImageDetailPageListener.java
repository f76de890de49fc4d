/*
 * Updates the image viewer's position label whenever a page is selected, after the base listener
 * has handled the selection.
 */
package com.qz.qian.activity;

import android.content.Context;

import com.qz.qian.widgets.MyOnPageChangeListener;

class ImageDetailPageListener extends MyOnPageChangeListener
{
	final ShowDetailImageViewActivity activity;
	
	ImageDetailPageListener(ShowDetailImageViewActivity activity, Context context)
	{
		super(context);
		this.activity = activity;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	
	}
	
	@Override
	public void onPageSelected(int position)
	{
		super.onPageSelected(position);
		// Positions start at zero, so the label adds 1; for example, selecting position 0 of 5
		// URLs shows 1/5.
		activity.pageIndicator.setText(String.valueOf(position + 1) + "/" + String.valueOf(activity.urls.length));
	}
	
	@Override
	public void onPageScrollStateChanged(int state)
	{
	
	}
}
