/*
 * Maps each guide page item to an inflated view, and is used as an RxJava Func1. The item's
 * position in the shared views list picks the layout. The item at index 3 gets the layout with a
 * start button wired to GuideStartClickListener; every other item gets the plain layout. Both
 * layouts then receive the item's background color, background image and icon.
 */
package com.qz.qian.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.util.List;

import com.qz.qian.R;

import rx.functions.Func1;

class GuideViewFactory implements Func1<GuidePageItem, View>
{
	final StartActivity activity;
	final List views;
	
	GuideViewFactory(StartActivity activity, List views)
	{
		this.activity = activity;
		this.views = views;
	}
	
	@Override
	public View call(GuidePageItem item)
	{
		return createPageView(item);
	}
	
	public View createPageView(GuidePageItem item)
	{
		// indexOf expects the item to be in views. An item that is absent gives -1 and so gets the
		// plain layout.
		int index = views.indexOf(item);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view;
		
		if (index == 3)
		{
			view = inflater.inflate(R.layout.pager_guide, null, false);
			Button startButton = (Button) view.findViewById(R.id.pager_guide_start);
			startButton.setOnClickListener(new GuideStartClickListener(this));
		}
		else
		{
			view = inflater.inflate(R.layout.pager_guide_normal, null, false);
		}
		view.setBackgroundColor(activity.getResources().getColor(item.backgroundColor));
		ImageView backgroundView = (ImageView) view.findViewById(R.id.pager_guide_background);
		backgroundView.setImageResource(item.imageResource);
		ImageView iconView = (ImageView) view.findViewById(R.id.pager_guide_icon);
		iconView.setImageResource(item.iconResource);
		return view;
	}
}
