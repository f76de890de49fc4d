/*
 * Holds one DynamicNumberTextView and a final string given at construction, and listens to a
 * nineoldandroids animation on that view.
 */
package com.qz.qian.widgets;

import com.nineoldandroids.animation.Animator;

/**
 * Only onAnimationEnd acts: it sets the view to the stored final text.
 */
class CountUpListener implements Animator.AnimatorListener {
    final DynamicNumberTextView view;
    final String text;

    CountUpListener(final DynamicNumberTextView view, final String text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setText(text);
    }

    /**
     * Cancel does not write the text, so onAnimationEnd is the only place the stored string is
     * applied.
     */
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
