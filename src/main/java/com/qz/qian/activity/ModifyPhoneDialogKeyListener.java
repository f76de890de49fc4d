/*
 * Dialog key listener that consumes the back key so back cannot dismiss the dialog. Every other
 * key returns false and is handled normally.
 */
package com.qz.qian.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ModifyPhoneDialogKeyListener implements DialogInterface.OnKeyListener {
	final ModifyPhoneNumberActivity activity;

	ModifyPhoneDialogKeyListener(
			ModifyPhoneNumberActivity mActivity) {
		activity = mActivity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return false;
		}
	}
}
