package com.qz.qian.activity;

/**
 * Runnable whose only job is calling autoRefresh(true) on the refresh frame.
 */
class ProductTenderRecordAutoRefresh implements Runnable {

    final ProductTenderRecordListActivity activity;

    ProductTenderRecordAutoRefresh(final ProductTenderRecordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.ptrClassicFrameLayout.autoRefresh(true);
    }
}
