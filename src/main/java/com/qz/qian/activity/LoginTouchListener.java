/*
 * Any touch asks the activity to show the keyboard after a delay. Returning false lets normal
 * touch handling go on.
 */
package com.qz.qian.activity;

import android.view.MotionEvent;
import android.view.View;

class LoginTouchListener implements View.OnTouchListener {
	final LoginActivity activity;

	LoginTouchListener(LoginActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.showKeyboardDelayed();
		return false;
	}
}
