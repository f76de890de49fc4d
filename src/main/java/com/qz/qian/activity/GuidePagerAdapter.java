/*
 * Pages through a fixed list of prebuilt guide views. Each page is the view at its position. It is
 * added to the container when instantiated and removed when destroyed, and the view itself serves
 * as the page key.
 */
package com.qz.qian.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class GuidePagerAdapter extends PagerAdapter
{
	final StartActivity activity;
	
	private final List<View> views;
	
	public GuidePagerAdapter(StartActivity activity, List views)
	{
		this.activity = activity;
		this.views = views;
	}
	
	@Override
	public int getCount()
	{
		return views.size();
	}
	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1)
	{
		// Comparing by identity works because instantiateItem returns the view itself as the key.
		return arg0 == arg1;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		View view = views.get(position);
		container.addView(view);
		return view;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView(views.get(position));
	}
}
