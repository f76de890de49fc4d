/*
 * Confirm button handler for the password dialog. For channel 2 the password must be made visible
 * first, otherwise only a toast appears; an empty password makes the click do nothing, and a
 * non-empty one is stored in the pay info before confirmPay runs and the dialog closes.
 */
package com.qz.qian.pay;

import android.view.View;

import com.qz.qian.R;
import com.qz.qian.utils.ToastUtil;

class ConfirmClickListener implements View.OnClickListener {

	final PayManager manager;
	final PayInfoData payInfo;

	ConfirmClickListener(PayManager manager, PayInfoData payInfo) {
		this.manager = manager;
		this.payInfo = payInfo;
	}

	@Override
	public void onClick(View v) {
		if (payInfo.getChannel() == 2 && !manager.passwordDialog.isPasswordVisible()) {
			ToastUtil.getInstance().showToast(R.string.please_show_password);
		} else {
			String password = manager.passwordDialog.getPassword();
			if (!password.equals("")) {
				payInfo.setPassword(password);
				manager.confirmPay(payInfo);
				manager.passwordDialog.dismiss();
			}
		}
	}

}
