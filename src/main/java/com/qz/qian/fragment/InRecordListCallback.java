/*
 * Handles replies for the arrival record list of QbbInRecordListFragment. Both paths first close
 * the running refresh or load-more, choosing which by the fragment's page number. Both then update
 * the empty-state view from the adapter's item count. Success stores the reply on the fragment and
 * shows it when it carries a list; failure on a later page steps the page number back.
 */
package com.qz.qian.fragment;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.QianBaoBaoRecordListDataBean;
import com.qz.qian.widgets.EmptyStateHelper;

/**
 * 到账记录列表的回调
 */
class InRecordListCallback implements ResultCallback {
    final QbbInRecordListFragment fragment;

    InRecordListCallback(QbbInRecordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBeanBase result) {
        QianBaoBaoRecordListDataBean dataBean = (QianBaoBaoRecordListDataBean) result;
        onDataLoaded(dataBean);
    }

    public void onDataLoaded(QianBaoBaoRecordListDataBean dataBean) {
        // A detached fragment ignores the reply entirely.
        if (fragment.getActivity() != null) {
            fragment.onActivityRefresh();
            // Load-more is re-enabled on every successful reply, including the reply for page 1.
            fragment.ptrClassicFrameLayout.setLoadMoreEnable(true);
            // Page 1 means a pull-to-refresh was running, so the header is closed. Any later page,
            // e.g. page 3, was a load-more and ends with loadMoreComplete.
            if (fragment.page > 1) {
                fragment.ptrClassicFrameLayout.loadMoreComplete(true);
            } else {
                fragment.ptrClassicFrameLayout.refreshComplete();
            }
            // The stored bean is replaced even by a null reply.
            fragment.dataBean = dataBean;
            if (fragment.dataBean != null && fragment.dataBean.getResultData() != null
                    && fragment.dataBean.getResultData().getList() != null) {
                // showData runs only when the bean, its result data and its list are all non-null.
                fragment.showData();
            }
            // The adapter count is read after showData, so it reflects this reply. The third
            // argument is true here and false on the failure path.
            EmptyStateHelper.show(fragment.adapter.getCount(), this, true, fragment.mBlankView, fragment);
        }
    }

    @Override
    public void onFailure(HttpBeanBase result) {
        if (fragment.getActivity() != null) {
            fragment.onActivityRefresh();
            // A failure on page 1 only closes the refresh header, and the page stays 1.
            if (fragment.page > 1) {
                // The load-more listener advanced the page before the request; step back so the
                // next load-more asks for the same page again.
                fragment.page--;
                fragment.ptrClassicFrameLayout.loadMoreComplete(true);
            } else {
                fragment.ptrClassicFrameLayout.refreshComplete();
            }
            EmptyStateHelper.show(fragment.adapter.getCount(), this, false, fragment.mBlankView, fragment);
        }
    }
}
