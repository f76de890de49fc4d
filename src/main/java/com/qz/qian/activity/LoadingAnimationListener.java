/*
 * When the loading screen's animation ends, asks the activity to create its secondary dialog.
 * Start and repeat events are ignored.
 */
package com.qz.qian.activity;

import android.view.animation.Animation;

class LoadingAnimationListener implements Animation.AnimationListener {
	final LoadingActivity activity;

	LoadingAnimationListener(LoadingActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.createSecondaryDialog();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
