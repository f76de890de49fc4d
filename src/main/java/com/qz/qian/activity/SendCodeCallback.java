/*
 * After the verification-code request succeeds, starts a 60-second countdown on
 * CheckIdentityActivity's send button that ticks once per second. A failure starts nothing.
 */
package com.qz.qian.activity;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;

class SendCodeCallback implements ResultCallback<HttpBeanBase> {
    final CheckIdentityActivity activity;

    SendCodeCallback(CheckIdentityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBeanBase httpBeanBase) {
        // 启动倒计时
        SendCodeCountDownTimer countDownTimer = new SendCodeCountDownTimer(activity, 60000, 1000);
        countDownTimer.start();
    }

    @Override
    public void onFailure(HttpBeanBase httpBeanBase) {
    }
}
