/*
 * Holds a QQ share that ShareHelper.shareQQ posts to mainHandler; when run, it calls the Tencent
 * SDK's shareToQQ with the prepared bundle and the helper's listener.
 */
package com.qz.qian.utils;

import android.app.Activity;
import android.os.Bundle;

class ShareRunnable implements Runnable
{
	final ShareHelper shareHelper;
	final Activity activity;
	final Bundle bundle;
	ShareRunnable(ShareHelper shareHelper, Activity activity, Bundle bundle)
	{
		this.shareHelper = shareHelper;
		this.activity = activity;
		this.bundle = bundle;
	}
	
	@Override
	public void run()
	{
		shareHelper.qqApi.shareToQQ(activity, bundle, shareHelper.qqListener);
	}
}
