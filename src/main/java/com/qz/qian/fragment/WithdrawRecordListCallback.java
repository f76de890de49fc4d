/*
 * Handles one page of WithdrawRecordListFragment's withdrawal records. Both outcomes first call
 * onActivityRefresh. They then complete the load-more footer when pageNo is above 1, or the
 * refresh header otherwise. Success stores the response in the fragment and renders it only when
 * the cash detail is present. Each outcome ends with EmptyStateHelper deciding on the blank view
 * from the adapter's count.
 */
package com.qz.qian.fragment;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.WithdrawRecordListDataBean;
import com.qz.qian.widgets.EmptyStateHelper;

class WithdrawRecordListCallback implements ResultCallback {

    final WithdrawRecordListFragment fragment;

    WithdrawRecordListCallback(WithdrawRecordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBeanBase data) {
        handleRecordList((WithdrawRecordListDataBean) data);
    }

    public void handleRecordList(WithdrawRecordListDataBean data) {
        if (this.fragment.getActivity() != null) {
            this.fragment.onActivityRefresh();
            this.fragment.ptrClassicFrameLayout.setLoadMoreEnable(true);
            if (this.fragment.pageNo > 1) {
                this.fragment.ptrClassicFrameLayout.loadMoreComplete(true);
            } else {
                this.fragment.ptrClassicFrameLayout.refreshComplete();
            }
            this.fragment.withdrawRecordData = data;
            // A null bean, result or cash detail skips rendering but still reaches the empty-state
            // check, which then counts only the rows already in the adapter.
            if (!(this.fragment.withdrawRecordData == null || this.fragment.withdrawRecordData.getResultData() == null || this.fragment.withdrawRecordData.getResultData().getCashDetail() == null)) {
                this.fragment.renderRecords();
            }
            EmptyStateHelper.show(this.fragment.adapter.getCount(), null, true, this.fragment.mBlankView, this.fragment);
        }
    }

    /**
     * For example, when pageNo 2 fails, it drops back to 1, and the next loadMore raises it to 2
     * again.
     */
    @Override
    public void onFailure(HttpBeanBase baseBean) {
        if (this.fragment.getActivity() != null) {
            this.fragment.onActivityRefresh();
            if (this.fragment.pageNo > 1) {
                // The page was advanced before the request; going back keeps the next load-more
                // from skipping it.
                this.fragment.pageNo--;
                this.fragment.ptrClassicFrameLayout.loadMoreComplete(true);
            } else {
                this.fragment.ptrClassicFrameLayout.refreshComplete();
            }
            EmptyStateHelper.show(this.fragment.adapter.getCount(), null, false, this.fragment.mBlankView, this.fragment);
        }
    }
}
