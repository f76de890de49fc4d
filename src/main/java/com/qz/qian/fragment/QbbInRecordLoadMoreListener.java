package com.qz.qian.fragment;

import in.srain.cube.views.ptr.loadmore.OnLoadMoreListener;

class QbbInRecordLoadMoreListener implements OnLoadMoreListener {
    final QbbInRecordListFragment fragment;

    QbbInRecordLoadMoreListener(QbbInRecordListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Advances page before loadRecords reads it, so the next page is requested.
     */
    @Override public void loadMore() {
        ++fragment.page;
        fragment.loadRecords();
    }
}
