/*
 * Asks the pull-to-refresh layout of TransferableTenderListFragment to start a refresh, and does
 * nothing while that layout is still null.
 */
package com.qz.qian.fragment;

class TransferableTenderAutoRefresher implements Runnable {
    final TransferableTenderListFragment fragment;

    TransferableTenderAutoRefresher(TransferableTenderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.ptrClassicFrameLayout != null) {
            fragment.ptrClassicFrameLayout.autoRefresh(true);
        }
    }
}
