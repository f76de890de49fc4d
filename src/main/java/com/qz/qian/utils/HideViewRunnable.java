/*
 * Hides the held view by setting it GONE when run; hideViewAfter posts it with a delay.
 */
package com.qz.qian.utils;

import android.view.View;

final class HideViewRunnable implements Runnable {
	final View view;

	HideViewRunnable(View view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.setVisibility(View.GONE);
	}
}
