/*
 * Listener for the keyboard's show animation; visibility and keyboardShown are both set when it
 * starts.
 */
package com.qz.qian.widgets;

import android.view.View;
import android.view.animation.Animation;

class KeyboardShowListener implements Animation.AnimationListener {

    final NumberKeyBoard keyboard;

    KeyboardShowListener(NumberKeyBoard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        keyboard.setVisibility(View.VISIBLE);
        // Set at the start, so keys accept taps while the keyboard is still sliding in.
        keyboard.keyboardShown = true;

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
