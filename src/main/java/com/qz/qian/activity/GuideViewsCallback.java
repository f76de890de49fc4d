package com.qz.qian.activity;

import android.view.View;

import java.util.List;

import rx.functions.Action1;

/**
 * Receives the built guide views and hands them to setupPager.
 */
class GuideViewsCallback implements Action1<List<View>>
{
	final StartActivity activity;
	
	GuideViewsCallback(StartActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void call(List<View> guides)
	{
		onGuideViews(guides);
	}
	
	public void onGuideViews(List<View> guides)
	{
		activity.setupPager(guides);
	}
}
