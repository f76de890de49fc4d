/*
 * Handles replies for the transferable tender list of TransferableTenderListFragment. Both paths
 * close the running refresh or load-more, choosing which by pageNo, then update the empty-state
 * view from the adapter count. Success stores the reply and calls the fragment's onDataLoaded with
 * the refresh flag when a list is present. Failure on a later page steps pageNo back.
 */
package com.qz.qian.fragment;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.TransferableTenderListBean;
import com.qz.qian.widgets.EmptyStateHelper;

class TransferableTenderListCallback implements ResultCallback {
    final TransferableTenderListFragment fragment;
    /**
     * Set at construction and handed unchanged to onDataLoaded; the failure path does not read it.
     */
    final boolean isRefresh;

    TransferableTenderListCallback(TransferableTenderListFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(HttpBeanBase result) {
        TransferableTenderListBean dataBean = (TransferableTenderListBean) result;
        handleData(dataBean);
    }

    public void handleData(TransferableTenderListBean dataBean) {
        // When the fragment is detached, neither path does anything.
        if (fragment.getActivity() != null) {
            fragment.onActivityRefresh();
            // Load-more is turned back on after every successful reply, whichever page it
            // answered.
            fragment.ptrClassicFrameLayout.setLoadMoreEnable(true);

            // 下拉加载的回调
            if (fragment.pageNo > 1) {
                fragment.ptrClassicFrameLayout.loadMoreComplete(true);
            } else {
                // 下拉刷新的回调
                // 隐藏头部
                fragment.ptrClassicFrameLayout.refreshComplete();
            }

            // A null reply still replaces the stored bean.
            fragment.tenderListBean = dataBean;

            if (fragment.tenderListBean != null && fragment.tenderListBean.getResultData() != null
                    && fragment.tenderListBean.getResultData().getList() != null) {
                // onDataLoaded runs only when the bean, its result data and its list are all
                // non-null. After it, success uses showWithDelay with its own empty message, while
                // failure uses plain show.
                fragment.onDataLoaded(isRefresh);
            }
            // 更新空白状态视图
            EmptyStateHelper.showWithDelay(fragment.adapter.getCount(), this, true, fragment.mBlankView, fragment,
                    "暂无可转让资产");
        }
    }

    @Override
    public void onFailure(HttpBeanBase result) {
        if (fragment.getActivity() != null) {
            fragment.onActivityRefresh();
            // For example, if pageNo was raised from 2 to 3 by load-more and the request fails, it
            // returns to 2; a failure on page 1 leaves pageNo unchanged.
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
