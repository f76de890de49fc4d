/*
 * Drives the withholding screen's next button while a resend is pending. Each tick shows the
 * seconds left, truncated so that 59999 ms reads 59秒, and keeps the button disabled; finishing
 * restores the reacquire text and enables it.
 */
package com.qz.qian.activity;

import android.os.CountDownTimer;

import com.qz.qian.R;

class PayFirstCountDownTimer extends CountDownTimer {

    final PayFirstWithholdingActivity activity;

    public PayFirstCountDownTimer(PayFirstWithholdingActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.nextButton.setText(R.string.reacquire);
        activity.nextButton.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.nextButton.setText(millisUntilFinished / 1000 + "秒");
        activity.nextButton.setEnabled(false);
    }
}
