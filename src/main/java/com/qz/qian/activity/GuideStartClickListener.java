/*
 * Handles the start button on the guide page by calling the activity's createSecondaryDialog.
 */
package com.qz.qian.activity;

import android.view.View;

class GuideStartClickListener implements View.OnClickListener
{
	final GuideViewFactory factory;
	
	GuideStartClickListener(GuideViewFactory factory)
	{
		this.factory = factory;
	}
	
	@Override
	public void onClick(View v)
	{
		factory.activity.createSecondaryDialog();
	}
}
