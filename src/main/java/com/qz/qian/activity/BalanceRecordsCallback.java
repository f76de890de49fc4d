/*
 * Receives paged balance-record responses for BalanceRecordsListActivity, reading and changing its
 * page number, pull-to-refresh layout, adapter and blank view. A page number above 1 means a
 * load-more, so that indicator is ended; page 1 means a refresh. Either outcome ends with the
 * empty-state helper deciding from the adapter's item count whether the blank view shows.
 */
package com.qz.qian.activity;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.BalanceRecordListDataBean;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.widgets.EmptyStateHelper;

class BalanceRecordsCallback implements ResultCallback {
    final BalanceRecordsListActivity activity;

    BalanceRecordsCallback(BalanceRecordsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBeanBase httpBeanBase) {
        onRecordsLoaded((BalanceRecordListDataBean) httpBeanBase);
    }

    @Override
    public void onFailure(HttpBeanBase httpBeanBase) {
        activity.hideGuide();
        if (activity.pageNo > 1) {
            // The page was advanced before the request; going back keeps the next load-more from
            // skipping it.
            activity.pageNo--;
            activity.ptrClassicFrameLayout.loadMoreComplete(true);
        } else {
            activity.ptrClassicFrameLayout.refreshComplete();
        }
        // Passes false where the success path passes true; the count reflects the list as it was
        // before the failed request.
        EmptyStateHelper.show(activity.adapter.getCount(), null, false,
                activity.mBlankView, activity);
    }

    public void onRecordsLoaded(BalanceRecordListDataBean result) {
        // 刷新完成
        activity.hideGuide();
        // Load-more is re-enabled only on success; the failure path leaves the setting as it was.
        activity.ptrClassicFrameLayout.setLoadMoreEnable(true);
        if (activity.pageNo > 1) {
            activity.ptrClassicFrameLayout.loadMoreComplete(true);
        } else {
            activity.ptrClassicFrameLayout.refreshComplete();
        }
        if (result != null && result.getResultData() != null
                && result.getResultData().getList() != null) {
            activity.showRecords(result);
        }
        EmptyStateHelper.show(activity.adapter.getCount(), null, true,
                activity.mBlankView, activity);
    }
}
