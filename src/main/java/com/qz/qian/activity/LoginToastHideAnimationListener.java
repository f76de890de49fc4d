package com.qz.qian.activity;

import android.view.View;
import android.view.animation.Animation;

import com.qz.qian.animation.SimpleAnimationListener;

class LoginToastHideAnimationListener extends SimpleAnimationListener {
	final LoginActivity activity;

	LoginToastHideAnimationListener(LoginActivity mActivity) {
		activity = mActivity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Set to GONE only after the hide animation ends, so the animation can play out.
		activity.mLoginToastPhone.setVisibility(View.GONE);
	}
}
