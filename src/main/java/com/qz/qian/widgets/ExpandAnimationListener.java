/*
 * Listens to the ExpandableTextView's height animation. At start it applies the current expand
 * fraction. At end it clears the animation, resets the animating flag and reports the state. If
 * expanded is true, it caps the TextView at collapsedMaxLines with an end ellipsis.
 */
package com.qz.qian.widgets;

import android.text.TextUtils;
import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener {
    final ExpandableTextView textView;

    ExpandAnimationListener(final ExpandableTextView textView) {
        this.textView = textView;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        ExpandableTextView.setFraction(this.textView.textView, textView.expandFraction);
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        textView.clearAnimation();
        textView.animating = false;

        // Notify listener
        if (textView.expandStateListener != null) {
            // Reports the negation of expanded; the same flag then decides below whether the lines
            // are capped.
            textView.expandStateListener.onExpandStateChanged(textView.textView, !textView.expanded);
        }

        if (textView.expanded) {
            textView.textView.setMaxLines(textView.collapsedMaxLines);
            textView.textView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
}
