/*
 * Drives the send-code button on the modify-phone screen. Each tick greys and disables the button
 * and shows the whole seconds left. The finish restores the blue state colors and the send-again
 * text.
 */
package com.qz.qian.activity;

import android.content.res.ColorStateList;
import android.os.CountDownTimer;

import com.qz.qian.R;

class ModifyPhoneCountDownTimer extends CountDownTimer {
	final ModifyPhoneNumberActivity activity;

	public ModifyPhoneCountDownTimer(
			ModifyPhoneNumberActivity mActivity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		activity = mActivity;
	}

	@Override
	public void onFinish() {
		if (activity.modifyPhoneSendVerifyBtn != null) {
			ColorStateList color = activity.getResources()
					.getColorStateList(R.color.common_native_blue_state);
			activity.modifyPhoneSendVerifyBtn.setTextColor(color);
			activity.modifyPhoneSendVerifyBtn
					.setText(R.string.modify_phone_send_again);
			// At the end the button is re-enabled only when the number field holds exactly 11
			// characters, so an incomplete or longer number keeps it disabled.
			if (activity.modifyPhoneNumberEt.getText().length() == 11) {
				activity.modifyPhoneSendVerifyBtn.setEnabled(true);
			} else {
				activity.modifyPhoneSendVerifyBtn.setEnabled(false);
			}

		}

	}

	@Override
	public void onTick(long arg0) {
		if (activity.modifyPhoneSendVerifyBtn != null) {
			activity.modifyPhoneSendVerifyBtn.setTextColor(activity
					.getResources().getColor(R.color.text_color_99));
			activity.modifyPhoneSendVerifyBtn.setText(arg0 / 1000 + "秒");
			activity.modifyPhoneSendVerifyBtn.setEnabled(false);
		}
	}
}
