/*
 * Finishes a share after ShareHelper.dispatchShare has started loading the image at imageUrl.
 * Whether the load succeeds or fails, it stores a thumbnail in the share content, runs
 * prepareAndShare with the saved share type and callback, and closes the activity's dialogs.
 */
package com.qz.qian.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.qz.qian.R;
import com.qz.qian.activity.BaseActivity;

class ImageLoadCallback extends BitmapLoadCallBack<View>
{
	final ShareHelper shareHelper;
	final ShareContent shareContent;
	final BaseActivity activity;
	final int shareType;
	final ShareCallback callback;
	
	ImageLoadCallback(ShareHelper shareHelper, ShareContent shareContent, BaseActivity activity, int shareType, ShareCallback callback)
	{
		this.shareHelper = shareHelper;
		this.shareContent = shareContent;
		this.activity = activity;
		this.shareType = shareType;
		this.callback = callback;
	}
	
	@Override
	public void onLoadCompleted(View view, String uri, Bitmap bitmap,
			BitmapDisplayConfig config, BitmapLoadFrom from)
	{
		shareContent.setBitmap(bitmap);
		shareHelper.prepareAndShare(activity, shareType, shareContent, callback);
		// Dialogs are hidden only after prepareAndShare returns, so the loading indicator stays up
		// while the request is built.
		activity.hideAllDialogs();
	}
	
	@Override
	public void onLoadFailed(View view, String uri, Drawable drawable)
	{
		// On failure the bundled default share icon becomes the thumbnail, so the share still goes
		// ahead.
		shareContent.setBitmap(BitmapFactory.decodeResource(shareHelper.context.getResources(), R.drawable.acp_share_default_icon));
		shareHelper.prepareAndShare(activity, shareType, shareContent, callback);
		activity.hideAllDialogs();
	}
}
