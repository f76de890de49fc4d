/*
 * Backs the transfer screen's pager with the activity's fragments list, returning for each
 * position the fragment stored at that index.
 */
package com.qz.qian.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Page order and count follow activity.fragments.
 */
class TransferFragmentPagerAdapter extends FragmentPagerAdapter
{ final TransferActivity activity;
	TransferFragmentPagerAdapter(TransferActivity activity, FragmentManager fm)
	{
		super(fm);
		this.activity = activity;
	}
	
	@Override
	public Fragment getItem(int position)
	{
		return activity.fragments.get(position);
	}
	
	@Override
	public int getCount()
	{
		// The size is read directly, so the list must be filled before the pager asks for pages;
		// an empty list gives no pages.
		return activity.fragments.size();
	}
	
}
