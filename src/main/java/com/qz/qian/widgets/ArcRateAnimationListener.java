package com.qz.qian.widgets;

/**
 * isAnimating is set in a and cleared in b.
 */
class ArcRateAnimationListener extends com.b.a.d {

    final ArcRateChartView chartView;

    ArcRateAnimationListener(ArcRateChartView chartView) {
        this.chartView = chartView;
    }

    @Override
    public void a(com.b.a.a_2 animation) {
        chartView.isAnimating = true;
    }

    @Override
    public void b(com.b.a.a_2 animation) {
        chartView.isAnimating = false;
    }
}
