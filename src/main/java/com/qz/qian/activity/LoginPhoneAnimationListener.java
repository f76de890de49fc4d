/*
 * When its animation ends, copies the current phone field text into the login toast view through
 * the activity's setPhoneText.
 */
package com.qz.qian.activity;

import android.view.animation.Animation;

import com.qz.qian.anim.AnimationListenerAdapter;

class LoginPhoneAnimationListener extends AnimationListenerAdapter {
	final LoginActivity activity;

	LoginPhoneAnimationListener(LoginActivity mActivity) {
		activity = mActivity;
	}
			
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.setPhoneText(activity.mLoginToastPhone,
				activity.mLoginPhone.getEditText().getText().toString());
	}

	}
