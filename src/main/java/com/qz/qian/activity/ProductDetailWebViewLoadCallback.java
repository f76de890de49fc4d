package com.qz.qian.activity;

import android.view.View;

import com.qz.qian.widgets.LoadingHelper;

class ProductDetailWebViewLoadCallback implements VoidCallback {

    final ProductDetailWebViewActivity activity;

    ProductDetailWebViewLoadCallback(final ProductDetailWebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides the loading view once the page is loaded. The web view is touched only when it is
     * non-null.
     */
    @Override
    public void onAction() {
        LoadingHelper.hideLoading(activity.productdetailLoadingImage);
        if (activity.productdetailWebview != null) {
            activity.productdetailWebview.setVisibility(View.VISIBLE);
        }
    }
}
