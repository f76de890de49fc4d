/*
 * Immutable pair of an amount and a colour resource id that ArcRateChartView turns into one arc;
 * amounts of zero or below get no arc.
 */
package com.qz.qian.widgets;

/**
 * 圆环图中的一段：金额及其颜色资源
 */
public class ChartSegment {
    private final double amount;
    private final int colorRes;

    public ChartSegment(double amount, int colorRes) {
        this.amount = amount;
        this.colorRes = colorRes;
    }

    public double getAmount() {
        return amount;
    }

    public int getColorRes() {
        return colorRes;
    }
}
