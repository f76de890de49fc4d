/*
 * Handles replies for the transferred tender list of TransferredRecordListFragment. Both paths
 * close the running refresh or load-more, choosing which by pageNo, then update the empty-state
 * view from the adapter count. Success stores the reply and calls onDataLoaded with the refresh
 * flag when a list is present. Failure on a later page steps pageNo back.
 */
package com.qz.qian.fragment;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.TransferredTenderListBean;
import com.qz.qian.widgets.EmptyStateHelper;

class TransferredTenderListCallback implements ResultCallback {
    final TransferredRecordListFragment fragment;
    /**
     * Set at construction and passed unchanged to the fragment's onDataLoaded; the failure path
     * does not read it.
     */
    final boolean isRefresh;

    TransferredTenderListCallback(TransferredRecordListFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(HttpBeanBase result) {
        TransferredTenderListBean dataBean = (TransferredTenderListBean) result;
        handleData(dataBean);
    }

    public void handleData(TransferredTenderListBean dataBean) {
        // A detached fragment drops the reply without touching any view.
        if (fragment.getActivity() != null) {
            fragment.onActivityRefresh();
            // Load-more is re-enabled on every successful reply, page 1 included.
            fragment.ptrClassicFrameLayout.setLoadMoreEnable(true);

            // 下拉加载的回调
            if (fragment.pageNo > 1) {
                fragment.ptrClassicFrameLayout.loadMoreComplete(true);
            } else {
                // 下拉刷新的回调
                // 隐藏头部
                fragment.ptrClassicFrameLayout.refreshComplete();
            }

            // The stored bean is overwritten even when the reply is null.
            fragment.tenderListBean = dataBean;

            if (fragment.tenderListBean != null && fragment.tenderListBean.getResultData() != null
                    && fragment.tenderListBean.getResultData().getList() != null) {
                // onDataLoaded is reached only with a non-null bean, result data and list. Unlike
                // the transferable list, the empty state is then updated immediately with show,
                // not showWithDelay.
                fragment.onDataLoaded(isRefresh);
            }
            // 更新空白状态视图
            EmptyStateHelper.show(fragment.adapter.getCount(), this, true, fragment.mBlankView, fragment);
        }
    }

    @Override
    public void onFailure(HttpBeanBase result) {
        if (fragment.getActivity() != null) {
            fragment.onActivityRefresh();
            // For example, a failed load-more for pageNo 4 sets it back to 3, so the next
            // load-more asks for 4 again; a failure on page 1 keeps pageNo at 1.
            if (fragment.pageNo > 1) {
                // The load-more listener advanced the page before the request; step back so the
                // next load-more asks for the same page again.
                fragment.pageNo--;
                fragment.ptrClassicFrameLayout.loadMoreComplete(true);
            } else {
                // 隐藏头部
                fragment.ptrClassicFrameLayout.refreshComplete();
            }
            EmptyStateHelper.show(fragment.adapter.getCount(), this, false, fragment.mBlankView, fragment);
        }
    }

}
