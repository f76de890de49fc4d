/*
 * Scrolls the password scroll view to a vertical offset equal to its own height.
 */
package com.qz.qian.activity;

class LoginScrollRunnable implements Runnable {
	final LoginActivity activity;

	LoginScrollRunnable(LoginActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void run() {
		activity.mLoginPasswordScrollview.scrollTo(0,
				activity.mLoginPasswordScrollview.getHeight());
	}
}
