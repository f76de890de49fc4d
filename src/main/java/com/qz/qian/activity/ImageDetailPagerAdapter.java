/*
 * Pages through the activity's urls array, one zoomable image per URL. Each page is inflated on
 * demand, and its image is requested from ImageLoader with an ImageDetailLoadCallback that hides
 * the page's progress bar when loading ends. The page view itself is returned as the page key.
 * isViewFromObject compares that key by identity, and destroyItem removes it.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.qz.qian.R;
import com.qz.qian.net.ImageLoader;
import com.qz.qian.widgets.PhotoView;

class ImageDetailPagerAdapter extends PagerAdapter
{
	final ShowDetailImageViewActivity activity;
	
	private Context context;
	private LayoutInflater inflater;
	
	ImageDetailPagerAdapter(ShowDetailImageViewActivity activity, Context context)
	{
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		this.context = context;
	}
	
	@Override
	public int getCount()
	{
		// The count reads urls directly, so the array must be set before the pager first uses this
		// adapter.
		return activity.urls.length;
	}
	
	@Override
	public Object instantiateItem(ViewGroup view, int position)
	{
		return createPage(view, position);
	}
	
	public View createPage(ViewGroup pager, int position)
	{
		// Inflating with attachToRoot set to false leaves the view unattached, so it can be added
		// at index 0 below.
		View contentView = inflater.inflate(R.layout.viewpagere_image_detail, pager, false);
		PhotoView image = (PhotoView) contentView.findViewById(R.id.pagere_image_detail_image);
		ProgressBar loading = (ProgressBar) contentView.findViewById(R.id.pagere_image_detail_loading);
		
		String imageUrl = activity.urls[position];
		// The spinner is shown before the request starts, and only the load callback hides it
		// again.
		loading.setVisibility(View.VISIBLE);
		
		ImageLoader.getInstance(context).display(image, imageUrl, new ImageDetailLoadCallback(this, loading, image));
		((ViewPager) pager).addView(contentView, 0);
		return contentView;
	}
	
	@Override
	public void destroyItem(ViewGroup view, int position, Object object)
	{
		view.removeView((View) object);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}
}
