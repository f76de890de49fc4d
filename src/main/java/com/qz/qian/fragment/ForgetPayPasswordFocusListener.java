/*
 * Drives the pay-password box's focus look for ForgetPayPasswordFragment. Gaining focus swaps the
 * system soft keyboard for the in-app number keyboard and applies the selected border pair. Losing
 * focus hides the number keyboard and restores the plain borders.
 */
package com.qz.qian.fragment;

import android.view.View;

import com.qz.qian.R;
import com.qz.qian.utils.KeyboardUtils;

class ForgetPayPasswordFocusListener implements View.OnFocusChangeListener {
    final ForgetPayPasswordFragment fragment;

    ForgetPayPasswordFocusListener(ForgetPayPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            KeyboardUtils.hideSoftInput(fragment.getActivity());
            // Each view is null-checked, so a focus change while the fragment's views are unset
            // skips them instead of touching them.
            if (fragment.mNumberKeyBoard != null) fragment.mNumberKeyBoard.showKeyboard();
            if (fragment.mInputView != null) fragment.mInputView.setBorderDrawables(R.drawable.bg_pay_password_in_focus_selected, R.drawable.bg_pay_password_out_focus_selected);
        } else {
            if (fragment.mNumberKeyBoard != null) fragment.mNumberKeyBoard.hideKeyboard();
            if (fragment.mInputView != null) fragment.mInputView.setBorderDrawables(R.drawable.bg_pay_password_in_focus, R.drawable.bg_pay_password_out_focus);
        }
    }
}
