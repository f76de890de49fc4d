package com.qz.qian.activity;

import in.srain.cube.views.ptr.loadmore.t;

class BalanceRecordsLoadMoreHandler implements t {

    final BalanceRecordsListActivity activity;

    BalanceRecordsLoadMoreHandler(BalanceRecordsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.pageNo++;
        activity.loadRecords(activity.filterType);
    }
}
