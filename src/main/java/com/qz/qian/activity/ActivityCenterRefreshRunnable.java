/*
 * Runnable that, when run, makes the activity's ptrClassicFrameLayout refresh on its own by
 * calling autoRefresh(true).
 */
package com.qz.qian.activity;

class ActivityCenterRefreshRunnable implements Runnable {
    final ActivityCenterActivity activity;

    ActivityCenterRefreshRunnable(ActivityCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.ptrClassicFrameLayout.autoRefresh(true);
    }
}
