package com.qz.qian.dialog;

import android.view.View;

import com.qz.qian.R;

/**
 * Toggles the flag and the icon together, so isPasswordVisible always matches the icon.
 */
class PasswordVisibilityListener implements View.OnClickListener {
    final PasswordInputDialog dialog;

    PasswordVisibilityListener(PasswordInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.passwordVisible) {
            dialog.eyeIcon.setImageResource(R.drawable.login_eye_icon_hide);
            dialog.passwordVisible = false;
        } else {
            dialog.eyeIcon.setImageResource(R.drawable.login_eye_icon);
            dialog.passwordVisible = true;
        }
    }
}
