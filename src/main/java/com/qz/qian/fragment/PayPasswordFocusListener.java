/*
 * Ties the number keyboard and the input box border of SetPayPasswordFragment to focus. Gaining
 * focus shows the keyboard and the active border drawables; losing it hides the keyboard and
 * restores the normal drawables.
 */
package com.qz.qian.fragment;

import android.view.View;

import com.qz.qian.R;

class PayPasswordFocusListener implements View.OnFocusChangeListener {
    final SetPayPasswordFragment fragment;

    PayPasswordFocusListener(SetPayPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Each view is null-checked on its own, so a missing keyboard does not stop the border
            // from changing, and a missing input view does not stop the keyboard.
            if (fragment.mNumberKeyBoard != null) {
                fragment.mNumberKeyBoard.showKeyboard();
            }

            if (fragment.mInputView != null) {
                fragment.mInputView.setBorderDrawables(R.drawable.input_box_bg_active,
                        R.drawable.input_box_image_bg_active);
            }
        } else {
            if (fragment.mNumberKeyBoard != null) {
                fragment.mNumberKeyBoard.hideKeyboard();
            }

            if (fragment.mInputView != null) {
                fragment.mInputView.setBorderDrawables(R.drawable.input_box_bg_normal,
                        R.drawable.input_box_image_bg_normal);
            }
        }
    }
}
