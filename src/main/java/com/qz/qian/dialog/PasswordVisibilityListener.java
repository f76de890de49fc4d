/*
 * Switches PasswordInputDialog's password field between masked and plain text on each eye-icon
 * tap. It writes directly to the dialog's package-visible eyeIcon, passwordInput and
 * passwordVisible fields.
 */
package com.qz.qian.dialog;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.qz.qian.R;

/**
 * Toggles the flag, the icon and the input's masking together, so isPasswordVisible always
 * matches the icon and the text.
 */
class PasswordVisibilityListener implements View.OnClickListener {
    final PasswordInputDialog dialog;

    PasswordVisibilityListener(PasswordInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // From visible, masks with PasswordTransformationMethod and shows the closed-eye icon.
        // From hidden, HideReturnsTransformationMethod shows the text plainly.
        if (dialog.passwordVisible) {
            dialog.eyeIcon.setImageResource(R.drawable.login_eye_icon_hide);
            dialog.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            dialog.passwordVisible = false;
        } else {
            dialog.eyeIcon.setImageResource(R.drawable.login_eye_icon);
            dialog.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            dialog.passwordVisible = true;
        }
    }
}
