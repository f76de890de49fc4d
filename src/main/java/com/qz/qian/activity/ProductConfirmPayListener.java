/*
 * Reacts to the tender payment outcome on the product confirm screen. Every outcome hides dialogs
 * and re-enables the purchase button. Success also opens the tender result web page for the order
 * id and sign content, then finishes the activity. Failure reports the error according to its
 * code.
 */
package com.qz.qian.activity;

import android.text.TextUtils;

import com.qz.qian.http.api.ApiUrlBuilder;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.pay.PayInfoData;
import com.qz.qian.pay.PayStateListener;
import com.qz.qian.utils.ToastUtil;

class ProductConfirmPayListener implements PayStateListener {

    final ProductConfirmActivity activity;

    ProductConfirmPayListener(ProductConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaySuccess(PayInfoData payData,
                             HttpBeanBase payResultData, String signContent) {

        activity.hideAllDialogs();
        // The result page is started before finish, so the user lands on it when this screen
        // closes.
        WebViewActivity.start(activity, "投资结果", ApiUrlBuilder.getInstance(activity).buildTenderResultUrl(activity, payData.getOrderId(), signContent));
        activity.purchaseBtn.setEnabled(true);
        activity.finish();
    }

    @Override
    public void onPayFailure(PayInfoData payData,
                             HttpBeanBase payResultData, String errorMessage) {
        activity.hideAllDialogs();
        activity.purchaseBtn.setEnabled(true);
        // The bank-change error code goes to BalanceWithdrawActivity.showMessage, and any other
        // failure shows its message as a toast; no network (or a transport failure) comes without
        // a bean and has had its toast.
        if (payResultData == null) {
            return;
        }
        if (TextUtils.equals("CAN_NOT_TENDER_WHEN_CHANGE_BANK", payResultData.errorCode)) {
            BalanceWithdrawActivity.showMessage(activity, payResultData.resultMsg);
        } else {
            ToastUtil.getInstance().showToast(payResultData.getResultMsg());
        }
    }

    @Override
    public void onPayStart(PayInfoData payData) {
        activity.hideAllDialogs();
        // Starting a payment already re-enables purchase, so the button does not stay locked while
        // the payment runs.
        activity.purchaseBtn.setEnabled(true);
    }
}
