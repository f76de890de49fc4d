/*
 * Cancel button handler for the password dialog: it closes the dialog, hides the activity's
 * dialogs and reports onPayStart to the listener.
 */
package com.qz.qian.pay;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final PayManager manager;
	final PayInfoData payInfo;

	CancelClickListener(PayManager manager, PayInfoData payInfo) {
		this.manager = manager;
		this.payInfo = payInfo;
	}

	@Override
	public void onClick(View v) {
		manager.passwordDialog.dismiss();
		manager.hideDialogs();
		manager.notifyPayStart(payInfo);
	}

}
