/*
 * When the phone field is cleared, disables next and empties the toast text. The phone error is
 * updated only if the toast view is not shown.
 */
package com.qz.qian.activity;

import com.qz.qian.widgets.OnClearListener;

class LoginToastDismissListener implements OnClearListener {
	final LoginActivity activity;

	LoginToastDismissListener(LoginActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void onClear() {
		activity.mLoginNext.setEnabled(false);
		activity.mLoginToastPhone.setText("");
		if(!activity.mLoginToastPhone.isShown()) {
			activity.updatePhoneError(false);
		}
	}

}
