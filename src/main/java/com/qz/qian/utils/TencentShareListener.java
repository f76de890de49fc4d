/*
 * Receives the Tencent SDK's result for a QQ share and records it in ShareHelper.qqShareSuccess:
 * true on completion, false on cancel or error. The response and error details are not kept.
 */
package com.qz.qian.utils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class TencentShareListener implements IUiListener
{
	final ShareHelper shareHelper;
	TencentShareListener(ShareHelper shareHelper)
	{
		this.shareHelper = shareHelper;
	}

	@Override
	public void onCancel()
	{
		shareHelper.qqShareSuccess = false;
	}

	@Override
	public void onComplete(Object response)
	{
		shareHelper.qqShareSuccess = true;
	}

	@Override
	public void onError(UiError error)
	{
		shareHelper.qqShareSuccess = false;
	}
	
}
