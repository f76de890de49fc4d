/*
 * Handles pull-to-refresh by resetting the activity's pageNo to 1 before reloading with the
 * current filter, so paging restarts from the first page.
 */
package com.qz.qian.activity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class BalanceRecordsRefreshHandler extends PtrDefaultHandler {

    final BalanceRecordsListActivity activity;

    BalanceRecordsRefreshHandler(BalanceRecordsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.pageNo = 1;
        activity.loadRecords(activity.filterType);
    }
}
