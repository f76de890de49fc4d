/*
 * Moves QbbOutRecordListFragment to the next page before requesting it. The list callback steps
 * the page back if that request fails.
 */
package com.qz.qian.fragment;

import in.srain.cube.views.ptr.loadmore.OnLoadMoreListener;

class OutRecordListLoadMoreListener implements OnLoadMoreListener {
    final QbbOutRecordListFragment fragment;

    OutRecordListLoadMoreListener(QbbOutRecordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        fragment.page++;
        fragment.loadRecords();
    }
}
