/*
 * Countdown for the register screen's verify code button. Starting it hides the voice hint. Each
 * tick shows the remaining seconds on a disabled grey button, and finishing restores the red,
 * enabled button and shows the voice hint again.
 */
package com.qz.qian.activity;

import android.os.CountDownTimer;

import com.qz.qian.R;

class VerifyCodeCountDownTimer extends CountDownTimer {

    final RegisterActivity activity;

    public VerifyCodeCountDownTimer(final RegisterActivity activity, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    // 启动倒计时
    public void startCountdown() {
        // The voice view is checked before the hint is toggled; the countdown starts either way.
        if (activity.mRegVerifyWithVoice != null) {
            activity.toggleVoiceHint(false);
        }
        start();
    }


    @Override
    public void onFinish() {
        if (activity.mRegVerifyWithVoice != null) {
            // 显示语音验证
            activity.toggleVoiceHint(true);
        }
        if (activity.mRegVerifyCodeBtn != null) {
            activity.mRegVerifyCodeBtn.setEnabled(true);
            activity.mRegVerifyCodeBtn.setText(R.string.register_get_verify_code);
            activity.mRegVerifyCodeBtn.setTextColor(activity.getResources().getColor(R.color.primary_red));
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.mRegVerifyCodeBtn != null) {
            activity.mRegVerifyCodeBtn.setTextColor(activity.getResources().getColor(R.color.gray_light));
            // Whole seconds by integer division; for example, 59400 ms shows 59秒.
            activity.mRegVerifyCodeBtn.setText(millisUntilFinished / 1000 + "秒");
            activity.mRegVerifyCodeBtn.setEnabled(false);
        }
    }
}
