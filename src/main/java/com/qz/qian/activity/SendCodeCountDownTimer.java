/*
 * Drives the send-code button of CheckIdentityActivity during the resend wait. Each tick shows the
 * remaining whole seconds in white and disables the button; finishing restores the red text, the
 * send label and the enabled state. Both steps do nothing when the button is null.
 */
package com.qz.qian.activity;

import android.os.CountDownTimer;

import com.qz.qian.R;

class SendCodeCountDownTimer extends CountDownTimer {
    final CheckIdentityActivity activity;

    public SendCodeCountDownTimer(CheckIdentityActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        if (activity.checkIdentitySendVerifyBtn != null) {
            activity.checkIdentitySendVerifyBtn.setTextColor(activity.getResources().getColor(R.color.text_color_red));
            activity.checkIdentitySendVerifyBtn.setText(R.string.send_validate_code);
            activity.checkIdentitySendVerifyBtn.setEnabled(true);
        }

    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.checkIdentitySendVerifyBtn != null) {
            activity.checkIdentitySendVerifyBtn.setTextColor(activity.getResources().getColor(R.color.text_color_white));
            // Integer division truncates, so 59500 ms remaining shows as 59 seconds.
            activity.checkIdentitySendVerifyBtn.setText(millisUntilFinished / 1000 + "秒");
            activity.checkIdentitySendVerifyBtn.setEnabled(false);
        }
    }
}
