/*
 * Receives the bitmap loader's result for one image-detail page. On success it hides that page's
 * progress bar and shows the bitmap in the page's PhotoView. On failure it only hides the progress
 * bar and leaves the PhotoView unchanged. Both views come from the page built in
 * ImageDetailPagerAdapter.createPage.
 */
package com.qz.qian.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.qz.qian.widgets.PhotoView;

class ImageDetailLoadCallback extends BitmapLoadCallBack<View>
{
	final ImageDetailPagerAdapter adapter;
	final ProgressBar progressBar;
	final PhotoView photoView;
	
	ImageDetailLoadCallback(ImageDetailPagerAdapter adapter, ProgressBar progressBar, PhotoView photoView)
	{
		this.adapter = adapter;
		this.progressBar = progressBar;
		this.photoView = photoView;
	}
	
	@Override
	public void onLoadCompleted(View view, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom)
	{
		progressBar.setVisibility(View.GONE);
		photoView.setImageBitmap(bitmap);
	}
	
	@Override
	public void onLoadFailed(View view, String s, Drawable drawable)
	{
		progressBar.setVisibility(View.GONE);
	}
}
