/*
 * On pull-to-refresh, resets pageIndex to the first page and loads records with reload true.
 */
package com.qz.qian.activity;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

class TransferRecordRefreshHandler extends PtrDefaultHandler
{
	final TransferRecordActivity activity;
	
	TransferRecordRefreshHandler(TransferRecordActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onRefreshBegin(PtrFrameLayout frame)
	{
		activity.pageIndex = 1;
		activity.loadRecords(true);
	}
}
