/*
 * Handles load-more by moving pageIndex forward, then loading records with reload false.
 * TransferRecordResponseCallback lowers pageIndex again if that load fails.
 */
package com.qz.qian.activity;

import in.srain.cube.views.ptr.loadmore.OnLoadMoreListener;

class TransferRecordLoadMoreListener implements OnLoadMoreListener
{
	final TransferRecordActivity activity;
	
	TransferRecordLoadMoreListener(TransferRecordActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void loadMore()
	{
		activity.pageIndex++;
		activity.loadRecords(false);
	}
}
