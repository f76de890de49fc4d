/*
 * Handles the reply to a code request on the withholding payment screen. All dialogs are hidden on
 * either outcome, and only success starts a 60-second countdown that ticks each second and locks
 * the next button.
 */
package com.qz.qian.activity;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;

class PayFirstCodeCallback implements ResultCallback<HttpBeanBase> {

    final PayFirstWithholdingActivity activity;

    PayFirstCodeCallback(PayFirstWithholdingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBeanBase httpBeanBase) {
        activity.hideAllDialogs();

        final PayFirstCountDownTimer countDownTimer = new PayFirstCountDownTimer(activity, 60000L, 1000L);
        countDownTimer.start();
    }

    @Override
    public void onFailure(HttpBeanBase httpBeanBase) {
        activity.hideAllDialogs();
    }
}
