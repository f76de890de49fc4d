/*
 * Closes the photo screen when the user taps the photo view, wherever the tap lands.
 */
package com.qz.qian.activity;

import android.view.View;

import com.qz.qian.widgets.OnViewTapListener;

class ShowPhotoTapListener implements OnViewTapListener
{
	final ShowPhotoActivity activity;
	
	ShowPhotoTapListener(ShowPhotoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onViewTap(View view, float x, float y)
	{
		activity.finish();
	}
}
