/*
 * Receives the product detail response and stores its result data on the activity. It then builds
 * the interest calculator dialog from that data and refreshes the buy button.
 */
package com.qz.qian.activity;

import com.qz.qian.dialog.InterestCalculatorDialog;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.GetProductDetailDataBean;
import com.qz.qian.http.bean.HttpBeanBase;

class ProductDetailDataCallback implements ResultCallback {

    final ProductDetailWebViewActivity activity;

    ProductDetailDataCallback(final ProductDetailWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBeanBase resultBean) {
        final GetProductDetailDataBean getProductDetailDataBean = (GetProductDetailDataBean) resultBean;
        handleDetail(getProductDetailDataBean);
    }

    public void handleDetail(GetProductDetailDataBean getProductDetailDataBean) {
        // The dialog and the buy button both take this field, so it is set first.
        activity.detail = getProductDetailDataBean.getResultData();
        activity.infoDialog = new InterestCalculatorDialog(activity, activity.detail);
        activity.updateBuyButton(activity.detail);
    }

    @Override
    public void onFailure(HttpBeanBase resultBean) {

    }
}
