/*
 * Switches the pay-password input between its editing and idle looks as focus moves. Gaining focus
 * shows the fragment's number keyboard and the selected border drawables. Losing focus hides that
 * keyboard and restores the normal drawables. The keyboard and the input view are both read from
 * the fragment, and each is null-checked on its own.
 */
package com.qz.qian.fragment;

import android.view.View;

import com.qz.qian.R;
import com.qz.qian.utils.KeyboardUtils;

class ModifyPayPasswordFocusListener implements View.OnFocusChangeListener {

    final ModifyPayPasswordFragment fragment;

    ModifyPayPasswordFocusListener(ModifyPayPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The custom number keyboard replaces the system one while focused
            KeyboardUtils.hideSoftInput(this.fragment.getActivity());
            if (this.fragment.mNumberKeyBoard != null) {
                this.fragment.mNumberKeyBoard.showKeyboard();
            }
            if (this.fragment.mInputView != null) {
                this.fragment.mInputView.setBorderDrawables(R.drawable.bg_edit_selected, R.drawable.bg_select_edittext);
                return;
            }
            return;
        }
        // On focus loss the system keyboard is left alone; only the custom keyboard is hidden.
        if (this.fragment.mNumberKeyBoard != null) {
            this.fragment.mNumberKeyBoard.hideKeyboard();
        }
        if (this.fragment.mInputView != null) {
            this.fragment.mInputView.setBorderDrawables(R.drawable.bg_edit_normal_24, R.drawable.bg_edit_normal);
        }
    }
}
