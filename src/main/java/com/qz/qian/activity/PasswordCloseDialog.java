/*
 * Abandon dialog for the password screen whose abandon action finishes the activity it was built
 * with.
 */
package com.qz.qian.activity;

import android.content.Context;

import com.qz.qian.dialog.AbandonTradePasswordDialog;

class PasswordCloseDialog extends AbandonTradePasswordDialog {
	final PasswordActivity activity;

	PasswordCloseDialog(PasswordActivity mActivity, Context context) {
		super(context);
		activity = mActivity;
	}

	@Override
	protected void onAbandon() {
		activity.finish();
	}
}
