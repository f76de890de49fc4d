/*
 * Holds one share request: a type code, title, summary, link, image URL, and the thumbnail bitmap
 * that ShareHelper fills in before sending. ShareHelper reads and overwrites the package-private
 * fields directly when it applies defaults.
 */
package com.qz.qian.utils;

import android.graphics.Bitmap;

public class ShareContent
{
	int type;
	String imageUrl;
	
	public int getType()
	{
		return type;
	}

	String title;
	String summary;
	String targetUrl;
	Bitmap bitmap;
	
	public Bitmap getBitmap()
	{
		return bitmap;
	}
	
	public void setBitmap(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}
	
	public String getTitle()
	{
		return title;
	}
	public String getTargetUrl()
	{
		return targetUrl;
	}
	public void setTargetUrl(String targetUrl)
	{
		this.targetUrl = targetUrl;
	}
	public String getSummary()
	{
		return summary;
	}
	public void setSummary(String summary)
	{
		this.summary = summary;
	}
	public String getImageUrl()
	{
		return imageUrl;
	}

	/**
	 * Argument order is title, targetUrl, summary, imageUrl, which differs from the field order;
	 * bitmap starts null.
	 */
	public ShareContent(int type, String title, String targetUrl, String summary, String imageUrl)
	{
		this.type = type;
		this.imageUrl = imageUrl;
		this.title = title;
		this.summary = summary;
		this.targetUrl = targetUrl;
	}
}
