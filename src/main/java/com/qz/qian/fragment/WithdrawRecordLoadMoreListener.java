/*
 * Advances WithdrawRecordListFragment's pageNo before requesting, so the callback treats the reply
 * as a load-more because pageNo is above 1.
 */
package com.qz.qian.fragment;

import in.srain.cube.views.ptr.loadmore.OnLoadMoreListener;

class WithdrawRecordLoadMoreListener implements OnLoadMoreListener {

    final WithdrawRecordListFragment fragment;

    WithdrawRecordLoadMoreListener(WithdrawRecordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        this.fragment.pageNo++;
        this.fragment.requestRecords();
    }
}
