/*
 * Dismiss listener that PayManager.buildPasswordDialog attaches to each password dialog, holding
 * that manager.
 */
package com.qz.qian.pay;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {

	final PayManager manager;

	DismissListener(PayManager manager) {
		this.manager = manager;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

}
