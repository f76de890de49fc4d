/*
 * Listener for the keyboard's hide animation.
 */
package com.qz.qian.widgets;

import android.view.View;
import android.view.animation.Animation;

class KeyboardHideListener implements Animation.AnimationListener {

    final NumberKeyBoard keyboard;

    KeyboardHideListener(NumberKeyBoard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Cleared at the start, so item listeners, which check keyboardShown, ignore taps while it
        // slides out.
        keyboard.keyboardShown = false;

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The view becomes GONE only after the animation has finished.
        keyboard.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
