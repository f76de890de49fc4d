/*
 * Fetches the next page when the list asks for more: pageNo is bumped first so that loadRecords
 * requests the following page with the current filter.
 */
package com.qz.qian.activity;

import in.srain.cube.views.ptr.loadmore.OnLoadMoreListener;

class BalanceRecordsLoadMoreHandler implements OnLoadMoreListener {

    final BalanceRecordsListActivity activity;

    BalanceRecordsLoadMoreHandler(BalanceRecordsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        activity.pageNo++;
        activity.loadRecords(activity.filterType);
    }
}
