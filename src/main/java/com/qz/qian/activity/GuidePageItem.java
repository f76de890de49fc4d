/*
 * Holds one guide page's image and icon resource ids and its background color resource id.
 */
package com.qz.qian.activity;

class GuidePageItem
{
	public int imageResource;
	public int iconResource;
	public int backgroundColor;
	
	final StartActivity activity;
	
	GuidePageItem(StartActivity activity)
	{
		this.activity = activity;
	}
}
