/*
 * After a verify code request succeeds, starts a 60-second countdown that ticks each second. On
 * failure it re-enables the code button so the user can ask again.
 */
package com.qz.qian.activity;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;

class RegisterVerifyCodeCallback implements ResultCallback {

    final RegisterActivity activity;

    RegisterVerifyCodeCallback(final RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final HttpBeanBase resultBean) {
        new VerifyCodeCountDownTimer(activity, 60000, 1000).startCountdown();
    }

    @Override
    public void onFailure(final HttpBeanBase resultBean) {
        activity.mRegVerifyCodeBtn.setEnabled(true);
    }
}
