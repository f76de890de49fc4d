/*
 * Forwards taps on the first button area to onFirstButtonClick, but only while that button's icon
 * or its text is visible.
 */
package com.qz.qian.utils;

import android.view.View;

class PopupFirstClickListener implements View.OnClickListener
{
	final PopupPanel panel;

	PopupFirstClickListener(PopupPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void onClick(View v)
	{
		if ( panel.firstButtonView.getVisibility() == View.VISIBLE
				|| panel.firstButtonText.getVisibility() == View.VISIBLE )
		{
			panel.onFirstButtonClick();
		}
	}
}
