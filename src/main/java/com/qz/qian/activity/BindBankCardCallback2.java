/*
 * Handles the bind-card reply in AddBankActivity. The payment info in the result is turned into
 * JSON with Gson and passed to SecurePayer, whose outcome comes back through
 * PaymentResultListener. On failure all dialogs are hidden; a reply without result data does
 * nothing.
 */
package com.qz.qian.activity;

import com.google.gson.Gson;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.BindBankCardDataBean;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.PaymentInfoDataBean;
import com.qz.qian.pay.SecurePayer;

class BindBankCardCallback2 implements ResultCallback {
    final AddBankActivity activity;

    BindBankCardCallback2(AddBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBeanBase httpBeanBase) {
        handleBindSuccess(((BindBankCardDataBean) httpBeanBase));
    }

    @Override
    public void onFailure(HttpBeanBase httpBeanBase) {
        activity.hideAllDialogs();
    }

    /**
     * 绑定银行卡成功后, 获取到支付的参数bean, 调起支付.
     */
    public void handleBindSuccess(BindBankCardDataBean cardDataBean) {
        if (cardDataBean != null && cardDataBean.getResultData() != null) {
            PaymentInfoDataBean paymentInfoDataBean = cardDataBean.getResultData().getPaymentInfo();
            // The listener gets this callback so it can reach the activity once the payment
            // finishes.
            SecurePayer payer = new SecurePayer(new PaymentResultListener(this));
            Gson gson = new Gson();
            String paymentInfo = gson.toJson(paymentInfoDataBean);
            // Dialogs are hidden before pay starts the payment flow on the activity.
            activity.hideAllDialogs();
            payer.pay(paymentInfo, activity, false);
        }
    }
}
