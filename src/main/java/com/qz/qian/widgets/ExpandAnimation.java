/*
 * Animates a target view's height from startHeight to endHeight over the ExpandableTextView's
 * animationDuration. On every frame it also caps the inner TextView's max height and moves its
 * fraction toward 1.
 */
package com.qz.qian.widgets;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ExpandAnimation extends Animation {
    private final View target;
    private final int startHeight;
    private final int endHeight;
    final ExpandableTextView textView;

    public ExpandAnimation(final ExpandableTextView textView, final View target, final int startHeight, final int endHeight) {
        this.textView = textView;
        this.target = target;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        setDuration(textView.animationDuration);
    }

    @Override
    protected void applyTransformation(final float interpolatedTime, final Transformation t) {
        // Linear step: startHeight 100, endHeight 300 and interpolatedTime 0.25 give 100 + 200 *
        // 0.25 = 150.
        final int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);

        // heightOffset is the widget height minus the TextView height, as measured by
        // HeightOffsetRunnable. Subtracting it leaves room for the rest of the widget inside the
        // new height.
        textView.textView.setMaxHeight(newHeight - textView.heightOffset);

        // At a fraction of exactly 1 nothing is set. Otherwise, for example, 0.6 at time 0.5 gives
        // 0.6 + 0.4 * 0.5 = 0.8.
        if (Float.compare(textView.expandFraction, 1f) != 0) {
            ExpandableTextView.setFraction(textView.textView, textView.expandFraction + ((1f - textView.expandFraction) * interpolatedTime));
        }

        // Writing the layout height has no effect until requestLayout. willChangeBounds returns
        // true because the bounds change every frame.
        target.getLayoutParams().height = newHeight;
        target.requestLayout();
    }

    @Override
    public void initialize(final int width, final int height, final int parentWidth, final int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
