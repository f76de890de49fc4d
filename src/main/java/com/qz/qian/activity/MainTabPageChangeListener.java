/*
 * Keeps the tabs in step with swipes: each selected pager page calls switchTab with its position
 * and true. Scroll events are ignored.
 */
package com.qz.qian.activity;

import android.support.v4.view.ViewPager;

class MainTabPageChangeListener implements ViewPager.OnPageChangeListener {
	final MainTabActivity activity;

	MainTabPageChangeListener(MainTabActivity mActivity) {
		activity = mActivity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.switchTab(position, true);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
