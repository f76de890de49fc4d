/*
 * After a voice code request succeeds, hides the voice option and starts the same 60-second
 * countdown, ticking each second, that the text code uses.
 */
package com.qz.qian.activity;

import android.view.View;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;

class RegisterVoiceCodeCallback implements ResultCallback {

    final RegisterActivity activity;

    RegisterVoiceCodeCallback(final RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final HttpBeanBase resultBean) {
        // Hidden here directly, before startCountdown also turns the voice hint off through the
        // activity.
        activity.mRegVerifyWithVoice.setVisibility(View.GONE);
        // 开始倒计时
        new VerifyCodeCountDownTimer(activity, 60000, 1000).startCountdown();
    }

    @Override
    public void onFailure(final HttpBeanBase resultBean) {

    }
}
