/*
 * Handles the order-creation reply for the withholding screen. On success the order number is
 * stored as the activity's bank card token and a 60-second countdown starts; on failure the card
 * number input goes back to phone-style input.
 */
package com.qz.qian.activity;

import android.text.InputType;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.GetPayOrderDataBean;
import com.qz.qian.http.bean.HttpBeanBase;

class PayFirstOrderCallback implements ResultCallback {
    final PayFirstWithholdingActivity activity;

    PayFirstOrderCallback(PayFirstWithholdingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBeanBase httpBeanBase) {
        // Casts the reply to GetPayOrderDataBean, so any other reply type throws
        // ClassCastException.
        onOrderCreated((GetPayOrderDataBean) httpBeanBase);
    }

    public void onOrderCreated(GetPayOrderDataBean httpBeanBase){
        activity.bankCardToken = httpBeanBase.getResultData().getOrderNo();
        // 倒计时60秒
        final PayFirstCountDownTimer countDownTimer = new PayFirstCountDownTimer(activity, 60000L, 1000L);
        countDownTimer.start();
        activity.hideAllDialogs();
    }

    @Override
    public void onFailure(HttpBeanBase httpBeanBase) {
        activity.hideAllDialogs();
        //重置
        activity.cardNumberInput.setInputType(InputType.TYPE_CLASS_PHONE);
    }
}
