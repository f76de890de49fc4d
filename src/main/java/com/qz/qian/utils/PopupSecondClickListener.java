/*
 * Forwards taps on the second button area to onSecondButtonClick, but only while that button's
 * icon or its text is visible.
 */
package com.qz.qian.utils;

import android.view.View;

class PopupSecondClickListener implements View.OnClickListener
{
	final PopupPanel panel;

	PopupSecondClickListener(PopupPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void onClick(View v)
	{
		if ( panel.secondButtonView.getVisibility() == View.VISIBLE
				|| panel.secondButtonText.getVisibility() == View.VISIBLE )
		{
			panel.onSecondButtonClick();
		}
	}

}
