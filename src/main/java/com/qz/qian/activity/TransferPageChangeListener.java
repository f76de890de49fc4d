/*
 * Keeps the transfer screen's two radio buttons in step with the pager after the base listener
 * handles the selection. Page 0 checks the left button, and any other page checks the right one.
 */
package com.qz.qian.activity;

import android.content.Context;

import com.qz.qian.widgets.MyOnPageChangeListener;

class TransferPageChangeListener extends MyOnPageChangeListener
{
	final TransferActivity activity;
	
	TransferPageChangeListener(TransferActivity activity, Context context)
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
		// Both buttons are set on every change, so exactly one of them ends up checked; for
		// example, position 1 checks the right button.
		if (position == 0)
		{
			activity.mLeftRadioButton.setChecked(true);
			activity.mRightRadioButton.setChecked(false);
		}
		else
		{
			activity.mLeftRadioButton.setChecked(false);
			activity.mRightRadioButton.setChecked(true);
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state)
	{
	
	}
}
