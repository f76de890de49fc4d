/*
 * Runs WeChat sends on the thread of ShareHelper's wxHandler. Each message's obj must be a
 * SendMessageToWX.Req, which is passed to ShareHelper.sendWxRequest.
 */
package com.qz.qian.utils;

import android.os.Handler;
import android.os.Message;

import com.tencent.mm.sdk.openapi.SendMessageToWX;

class ShareMessageHandler extends Handler
{
	final ShareHelper shareHelper;
	ShareMessageHandler(ShareHelper shareHelper)
	{
		this.shareHelper = shareHelper;
	}
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		SendMessageToWX.Req request = (SendMessageToWX.Req)msg.obj;
		shareHelper.sendWxRequest(request);
	}
	
}
