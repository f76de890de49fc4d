/*
 * Once the hide animation ends, sets the login toast view to GONE, so it stops taking layout space
 * only after the animation finishes.
 */
package com.qz.qian.activity;

import android.view.View;
import android.view.animation.Animation;

import com.qz.qian.anim.AnimationListenerAdapter;

class LoginToastHideAnimationListener extends AnimationListenerAdapter {
	final LoginActivity activity;

	LoginToastHideAnimationListener(LoginActivity mActivity) {
		activity = mActivity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.mLoginToastPhone.setVisibility(View.GONE);
	}
}
