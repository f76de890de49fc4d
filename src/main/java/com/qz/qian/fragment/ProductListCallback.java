/*
 * Handles one page of ProductListFragment's product request. The fragment's page number tells the
 * two kinds of request apart: above 1 it was a load-more and the footer is completed, otherwise it
 * was a pull-to-refresh and the header is completed. Success re-enables load-more and hands the
 * data to onProductsLoaded. Both outcomes hide the running view and let EmptyStateHelper decide on
 * the blank view.
 */
package com.qz.qian.fragment;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.ProductListDataBean;
import com.qz.qian.widgets.EmptyStateHelper;
import com.qz.qian.widgets.LoadingHelper;

class ProductListCallback implements ResultCallback {

    final ProductListFragment fragment;

    ProductListCallback(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBeanBase data) {
        handleProductList((ProductListDataBean) data);
    }

    public void handleProductList(ProductListDataBean data) {
        if (this.fragment.getActivity() != null) {
            this.fragment.ptrClassicFrameLayout.setLoadMoreEnable(true);
            if (this.fragment.page > 1) {
                this.fragment.ptrClassicFrameLayout.loadMoreComplete(true);
            } else {
                this.fragment.ptrClassicFrameLayout.refreshComplete();
            }
            LoadingHelper.hideLoading(this.fragment.mProductlistRunningView);
            this.fragment.onProductsLoaded(data);
            // The adapter count is read after onProductsLoaded, so the empty check sees the new
            // page. True marks a successful load, where the failure path passes false.
            EmptyStateHelper.show(this.fragment.adapter.getCount(), this, true, this.fragment.mProductlistBlankView, this.fragment);
        }
    }

    /**
     * For example, when page 3 fails, page drops to 2, and the next loadMore raises it back to 3
     * and asks again.
     */
    @Override
    public void onFailure(HttpBeanBase baseBean) {
        if (this.fragment.getActivity() != null) {
            if (this.fragment.page > 1) {
                // The page was advanced before the request; going back keeps the next load-more
                // from skipping it.
                this.fragment.page--;
                this.fragment.ptrClassicFrameLayout.loadMoreComplete(true);
            } else {
                this.fragment.ptrClassicFrameLayout.refreshComplete();
            }
            LoadingHelper.hideLoading(this.fragment.mProductlistRunningView);
            EmptyStateHelper.show(this.fragment.adapter.getCount(), this, false, this.fragment.mProductlistBlankView, this.fragment);
        }
    }
}
