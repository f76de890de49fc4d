/*
 * Starts the records list's pull-to-refresh programmatically when run, so the refresh can be
 * posted and triggered later.
 */
package com.qz.qian.activity;

class RecordsRefreshRunnable implements Runnable {
    final BalanceRecordsListActivity activity;

    RecordsRefreshRunnable(BalanceRecordsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.ptrClassicFrameLayout.autoRefresh(true);
    }
}
