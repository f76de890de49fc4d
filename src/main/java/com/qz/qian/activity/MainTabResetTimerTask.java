/*
 * Timer task that clears the static back-pressed flag on MainTabActivity when it runs.
 */
package com.qz.qian.activity;

import java.util.TimerTask;

class MainTabResetTimerTask extends TimerTask {
	final MainTabActivity activity;

	MainTabResetTimerTask(MainTabActivity mActivity) {
		activity = mActivity;
	}

	@Override
	public void run() {
		MainTabActivity.backPressedOnce = false;
	}
}
