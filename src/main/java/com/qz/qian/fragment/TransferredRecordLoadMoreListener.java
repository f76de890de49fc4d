/*
 * Moves TransferredRecordListFragment to the next pageNo and requests it with false. The list
 * callback steps pageNo back if that request fails.
 */
package com.qz.qian.fragment;

import in.srain.cube.views.ptr.loadmore.OnLoadMoreListener;

class TransferredRecordLoadMoreListener implements OnLoadMoreListener {
    final TransferredRecordListFragment fragment;

    TransferredRecordLoadMoreListener(TransferredRecordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        fragment.pageNo++;
        fragment.requestTenderList(false);

    }
}
