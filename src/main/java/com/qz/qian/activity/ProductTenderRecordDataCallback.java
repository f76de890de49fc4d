package com.qz.qian.activity;

import android.view.View;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.ProductTenderRecordDataBean;
import com.qz.qian.widgets.EmptyStateHelper;

class ProductTenderRecordDataCallback implements ResultCallback {

    final ProductTenderRecordListActivity activity;

    ProductTenderRecordDataCallback(final ProductTenderRecordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBeanBase resultBean) {
        final ProductTenderRecordDataBean dataBean = (ProductTenderRecordDataBean) resultBean;
        handleRecords(dataBean);
    }

    public void handleRecords(ProductTenderRecordDataBean dataBean) {
        activity.hideLoading();
        activity.ptrClassicFrameLayout.setLoadMoreEnable(true);
        // A page above 1 means this response came from load-more, so the frame gets
        // loadMoreComplete(true). A first page gets refreshComplete().
        if (activity.page > 1){
            activity.ptrClassicFrameLayout.loadMoreComplete(true);
        } else {
            activity.ptrClassicFrameLayout.refreshComplete();
        }
        // Records are replaced only when every level of the response is present. Otherwise the old
        // list stays.
        if (dataBean != null && dataBean.getResultData() != null && dataBean.getResultData().getTenderRecordList() != null) {
            activity.tenderRecords = dataBean.getResultData().getTenderRecordList();
            activity.refreshView();
        }
        // The empty state follows the adapter count, so rows already shown still count when the
        // response held none.
        EmptyStateHelper.show(activity.tenderRecordAdapter.getCount(), null, true,
                activity.mBlankView, activity);
    }

    @Override
    public void onFailure(HttpBeanBase resultBean) {
        activity.hideLoading();
        // Failure keeps the list, and its column header while rows are shown (as refreshView and the
        // blank view judge by the adapter count); it passes false where success passes true.
        if (activity.tenderRecordAdapter.getCount() == 0) {
            activity.mHeaderLayout.setVisibility(View.GONE);
        }
        if (activity.page > 1){
            // The page was advanced before the request; going back keeps the next load-more from
            // skipping it.
            activity.page--;
            activity.ptrClassicFrameLayout.loadMoreComplete(true);
        } else {
            activity.ptrClassicFrameLayout.refreshComplete();
        }
        EmptyStateHelper.show(activity.tenderRecordAdapter.getCount(), null, false, activity.mBlankView, activity);
    }
}
