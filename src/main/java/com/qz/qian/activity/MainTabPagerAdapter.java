/*
 * Pager adapter backed by the activity's fragments list. The page count is the list size, and each
 * position returns the fragment at that index, so the list order sets the page order.
 */
package com.qz.qian.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MainTabPagerAdapter extends FragmentPagerAdapter {
	final MainTabActivity activity;

	MainTabPagerAdapter(MainTabActivity mActivity,
			FragmentManager fragmentManager) {
		super(fragmentManager);
		activity = mActivity;
	}
	
	@Override
	public Fragment getItem(int arg0) {
		return activity.fragments.get(arg0);
	}
	
	@Override
	public int getCount() {
		return activity.fragments.size();
	}
}
