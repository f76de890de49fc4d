/*
 * Loads one photo off the UI thread and shows it in the activity's PhotoView. The progress bar
 * appears before the work starts. The first parameter's image is loaded scaled to the screen width
 * and bounded by ImageUtils.getMaxFileSize. When the task returns, the progress bar is hidden and
 * the bitmap is set.
 */
package com.qz.qian.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.qz.qian.utils.ImageUtils;
import com.qz.qian.utils.ScreenUtils;
import com.qz.qian.utils.ToastUtil;

class LoadPhotoTask extends AsyncTask<String, Integer, Bitmap>
{
	final ShowPhotoActivity activity;
	
	LoadPhotoTask(ShowPhotoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute()
	{
		activity.progressBar.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected Bitmap doInBackground(String... params)
	{
		return loadBitmap(params);
	}
	
	@Override
	protected void onPostExecute(Bitmap bitmap)
	{
		showBitmap(bitmap);
	}
	
	protected Bitmap loadBitmap(String... params)
	{
		// A null params array or an empty first path yields null, which showBitmap reports with a
		// toast.
		if (params == null || TextUtils.isEmpty(params[0]))
		{
			return null;
		}
		int widthOnScreen = ScreenUtils.getScreenWidth(activity.getApplicationContext());
		long maxFileSize = ImageUtils.getMaxFileSize(activity.getApplicationContext());
		return ImageUtils.loadScaledBitmap(params[0], widthOnScreen, maxFileSize);
	}
	
	protected void showBitmap(Bitmap bitmap)
	{
		// A null bitmap still hides the spinner and is still passed to the view.
		if (bitmap == null)
		{
			ToastUtil.getInstance().showToast("出错请重试!");
		}
		activity.progressBar.setVisibility(View.GONE);
		activity.photoView.setImageBitmap(bitmap);
	}
}
