/*
 * Confirm action of LockActivity's dialog: it opens login with the forget flag, dismisses the
 * dialog and closes the lock screen.
 */
package com.qz.qian.gestruelock;

import android.view.View;

import com.qz.qian.activity.LoginActivity;

class LoginClickListener implements View.OnClickListener {
    final LockActivity activity;
    LoginClickListener(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginActivity.startWithForgetFlag(activity, true);
        activity.dialog.dismiss();
        activity.finish();
    }
}
