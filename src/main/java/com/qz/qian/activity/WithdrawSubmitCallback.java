/*
 * Handles the withdrawal submit response for BalanceWithdrawActivity; both outcomes first clear
 * the loading state. A success with result data builds the result-page URL from the order number
 * and opens WebViewPayResultActivity with the payment-result title, whatever the status is. Only
 * status "1" also calls scheduleButtonEnable. A success without data shows a data-error toast.
 */
package com.qz.qian.activity;

import android.text.TextUtils;

import com.qz.qian.R;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.api.ApiUrlBuilder;
import com.qz.qian.http.bean.BalanceWithdrawDataBean;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.utils.Logger;
import com.qz.qian.utils.ToastUtil;

class WithdrawSubmitCallback implements ResultCallback {
    final BalanceWithdrawActivity activity;

    WithdrawSubmitCallback(BalanceWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBeanBase httpBeanBase) {
        onWithdrawSubmitted((BalanceWithdrawDataBean) httpBeanBase);
    }

    @Override
    public void onFailure(HttpBeanBase httpBeanBase) {
        activity.setLoading(false);
        // Only this error code shows the server message. Other failures show nothing here; a
        // transport failure or no network comes without a bean.
        if (httpBeanBase != null && TextUtils.equals("CAN_NOT_CASH_WHEN_CHANGE_BANK",
                httpBeanBase.errorCode)) {
            BalanceWithdrawActivity.showMessage(activity, httpBeanBase.resultMsg);
        }
    }

    public void onWithdrawSubmitted(BalanceWithdrawDataBean dataBean) {
        activity.setLoading(false);
        if (dataBean != null
                && dataBean.getResultData() != null) {
            String status = dataBean.getResultData().getStatus();
            String orderNo = dataBean.getResultData().getOrderNo();
            String url = ApiUrlBuilder.getInstance(activity)
                    .buildCashBuyResultUrl(activity, orderNo);
            // Both branches log the same URL; the status only decides whether scheduleButtonEnable
            // runs.
            if (TextUtils.equals("1", status)) {
                Logger.logDebug(BalanceWithdrawActivity.TAG, "提现成功url = " + url);
                activity.scheduleButtonEnable();
            } else {
                Logger.logDebug(BalanceWithdrawActivity.TAG, "提现失败url = " + url);
            }
            // Opened for any status; the status reaches the page only through the order number in
            // the URL.
            WebViewPayResultActivity.start(activity, activity.getResources()
                    .getString(R.string.payment_result), url);
        } else {
            ToastUtil.getInstance().showToast(R.string.api_data_error);
        }
    }
}
