/*
 * Click listener that hides the owning NumberKeyBoard when the view it is set on is tapped.
 */
package com.qz.qian.widgets;

import android.view.View;

class KeyboardCloseListener implements View.OnClickListener {

    final NumberKeyBoard keyboard;

    KeyboardCloseListener(NumberKeyBoard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View v) {
        keyboard.hideKeyboard();
    }
}
