/*
 * Drives the verification-code button of ForgetPayPasswordCallback's fragment during a countdown.
 * Each tick shows the remaining seconds and keeps the button disabled. When the countdown
 * finishes, the "获取验证码" label, the normal color and the enabled state are restored. A null text
 * view skips the update.
 */
package com.qz.qian.fragment;

import com.qz.qian.R;
import com.qz.qian.utils.CountdownListener;

class VerifyCodeCountDownListener implements CountdownListener {

    final ForgetPayPasswordCallback callback;

    VerifyCodeCountDownListener(ForgetPayPasswordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (this.callback.fragment.mVerifyTextView != null) {
            // Shows whole seconds by integer division, so 59999 ms left shows "59秒".
            this.callback.fragment.mVerifyTextView.setText((millisUntilFinished / 1000) + "秒");
            this.callback.fragment.mVerifyTextView.setTextColor(this.callback.fragment.getResources().getColor(R.color.black_10));
            this.callback.fragment.mVerifyTextView.setEnabled(false);
        }
    }

    @Override
    public void onFinish() {
        if (this.callback.fragment.mVerifyTextView != null) {
            this.callback.fragment.mVerifyTextView.setText("获取验证码");
            this.callback.fragment.mVerifyTextView.setTextColor(this.callback.fragment.getResources().getColor(R.color.button_normal));
            this.callback.fragment.mVerifyTextView.setEnabled(true);
        }
    }
}
