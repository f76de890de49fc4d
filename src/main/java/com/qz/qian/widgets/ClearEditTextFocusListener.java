/*
 * Forwards each focus change of the view to ClearEditText.setLeftIconState, passing whether focus
 * was gained or lost.
 */
package com.qz.qian.widgets;

import android.view.View;

class ClearEditTextFocusListener implements View.OnFocusChangeListener {
    final ClearEditText editText;

    ClearEditTextFocusListener(final ClearEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        editText.setLeftIconState(hasFocus);
    }
}
