/*
 * Listens to the product payment flow and restores the confirm screen. Start, success and failure
 * all re-enable the purchase button. Success opens the tender result page for the order and closes
 * this screen, and failure toasts the server message.
 */
package com.qz.qian.activity;

import com.qz.qian.http.api.ApiUrlBuilder;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.pay.PayInfoData;
import com.qz.qian.pay.PayStateListener;
import com.qz.qian.utils.ToastUtil;

class ProductConfirmPayCallback implements PayStateListener {

    final ProductConfirmActivity activity;

    ProductConfirmPayCallback(final ProductConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaySuccess(final PayInfoData payInfoData, final HttpBeanBase resultBean, final String extra) {
        // The result URL carries the order id from payInfoData and the extra string. The page is
        // started before this activity finishes.
        WebViewPayResultActivity.start(activity,"投资结果",
                ApiUrlBuilder.getInstance(activity).buildTenderResultUrl(activity,payInfoData.getOrderId(),extra));
        activity.hideAllDialogs();
        activity.purchaseBtn.setEnabled(true);
        activity.finish();
    }

    @Override
    public void onPayFailure(final PayInfoData payInfoData, final HttpBeanBase resultBean, final String extra) {
        // No network (or a transport failure) comes without a bean and has had its toast.
        if (resultBean != null) {
            ToastUtil.getInstance().showToast(resultBean.getResultMsg());
        }
        activity.purchaseBtn.setEnabled(true);
        activity.hideAllDialogs();
    }

    @Override
    public void onPayStart(final PayInfoData payInfoData) {
        activity.purchaseBtn.setEnabled(true);
    }
}
