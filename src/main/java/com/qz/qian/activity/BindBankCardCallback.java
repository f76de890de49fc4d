/*
 * Handles the bind-card response for BindBankCardActivity. The payment info in the result is
 * serialized to JSON with Gson and handed to SecurePayer. The payer's outcome goes to a
 * PayResultCallback built around this callback, which is how it reaches the activity.
 */
package com.qz.qian.activity;

import com.google.gson.Gson;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.BindBankCardDataBean;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.PaymentInfoDataBean;
import com.qz.qian.pay.SecurePayer;

class BindBankCardCallback implements ResultCallback {
    final BindBankCardActivity activity;

    BindBankCardCallback(BindBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBeanBase httpBeanBase) {
        onBindBankCardLoaded((BindBankCardDataBean) httpBeanBase);
    }

    @Override
    public void onFailure(HttpBeanBase httpBeanBase) {
        activity.hideAllDialogs();
    }

    public void onBindBankCardLoaded(BindBankCardDataBean result) {
        if (result != null && result.getResultData() != null) {
            PaymentInfoDataBean paymentInfoDataBean = result
                    .getResultData().getPaymentInfo();
            SecurePayer securePayer = new SecurePayer(
                    new PayResultCallback(this));
            String paymentJson = new Gson()
                    .toJson(paymentInfoDataBean);
            // Dialogs are hidden just before the payer takes over; a response without a result
            // body changes nothing on screen.
            activity.hideAllDialogs();
            securePayer.pay(paymentJson, activity, false);
        }
    }
}
