package com.qz.qian.mvp.ui.fragment;

class MyTenderRefreshRunnable implements Runnable {
    final MyTenderListFragment fragment;

    MyTenderRefreshRunnable(MyTenderListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs 500 ms after onRetry and calls autoRefresh(true), as resetAndRefresh does.
     */
    public void run() {
        if (this.fragment.ptrClassicFrameLayout != null) {
            this.fragment.ptrClassicFrameLayout.autoRefresh(true);
        }
    }
}
