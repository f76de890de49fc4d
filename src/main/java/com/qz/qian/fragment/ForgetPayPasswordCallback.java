/*
 * Handles the reply to a verification code request in ForgetPayPasswordFragment. Success clears
 * the code field and starts a 60-second countdown, whose subscription is kept on the fragment.
 * Failure re-enables the verify text view.
 */
package com.qz.qian.fragment;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.utils.RxTimer;

class ForgetPayPasswordCallback implements ResultCallback {
    final ForgetPayPasswordFragment fragment;

    ForgetPayPasswordCallback(ForgetPayPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBeanBase result) {
        // The countdown length is 60 * 1000 = 60000 ms.
        fragment.mVerifyEditText.setText("");
        //开始60s倒计时
        fragment.subscription = RxTimer.countdown(60 * 1000L,
                new VerifyCodeCountDownListener(ForgetPayPasswordCallback.this));
    }

    @Override
    public void onFailure(HttpBeanBase result) {
        // Re-enabling the view on failure lets the user ask for a code again; the success path
        // leaves its state to the countdown listener.
        fragment.mVerifyTextView.setEnabled(true);
    }

}
