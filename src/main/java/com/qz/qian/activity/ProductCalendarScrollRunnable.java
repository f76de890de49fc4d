/*
 * Scrolls the product calendar screen's scroll view back to its top-left corner when run.
 */
package com.qz.qian.activity;

class ProductCalendarScrollRunnable implements Runnable {

    final ProductCalendarActivity activity;

    ProductCalendarScrollRunnable(ProductCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mProductCalenderScrollView.scrollTo(0, 0);
    }
}
