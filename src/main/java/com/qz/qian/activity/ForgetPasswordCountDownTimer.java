/*
 * Drives the resend-code button on the password recovery screen. Each tick greys and disables the
 * button and shows the seconds left. The finish re-enables it in blue with the send-again text.
 * Both callbacks do nothing when the button field is null.
 */
package com.qz.qian.activity;

import android.os.CountDownTimer;

import com.qz.qian.R;

class ForgetPasswordCountDownTimer extends CountDownTimer {
	final ForgetPasswordActivity activity;

	public ForgetPasswordCountDownTimer(
			ForgetPasswordActivity mActivity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		activity = mActivity;
	}

	@Override
	public void onFinish() {
		if (activity.retrieveGetVerifyCodeBtn != null) {
			activity.retrieveGetVerifyCodeBtn
					.setText(R.string.fragment_register_send_again);
			activity.retrieveGetVerifyCodeBtn.setEnabled(true);
			activity.retrieveGetVerifyCodeBtn.setTextColor(activity
					.getResources().getColor(
							R.color.common_blue));
		}
	}

	@Override
	public void onTick(long arg0) {
		if (activity.retrieveGetVerifyCodeBtn != null) {
			activity.retrieveGetVerifyCodeBtn.setTextColor(activity
					.getResources().getColor(
							R.color.text_color_99));
			activity.retrieveGetVerifyCodeBtn
					.setText(arg0 / 1000 + "秒 ");

			activity.retrieveGetVerifyCodeBtn.setEnabled(false);
		}
	}
}
