package com.qz.qian.widgets;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * isAnimating is set in onAnimationStart and cleared in onAnimationEnd.
 */
class ArcRateAnimationListener extends AnimatorListenerAdapter {

    /**
     * Chart whose isAnimating flag is written; the listener keeps a reference to it as long as the
     * animator holds this listener.
     */
    final ArcRateChartView chartView;

    /**
     * Only start and end are overridden, so the flag reflects nothing but those two callbacks of
     * whichever animator this is attached to.
     */
    ArcRateAnimationListener(ArcRateChartView chartView) {
        this.chartView = chartView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        chartView.isAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        chartView.isAnimating = false;
    }
}
