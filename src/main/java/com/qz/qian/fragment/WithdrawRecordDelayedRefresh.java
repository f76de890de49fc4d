/*
 * Starts WithdrawRecordListFragment's pull-to-refresh from code when run, and skips it if the
 * fragment's refresh layout is null.
 */
package com.qz.qian.fragment;

class WithdrawRecordDelayedRefresh implements Runnable {

    final WithdrawRecordListFragment fragment;

    WithdrawRecordDelayedRefresh(WithdrawRecordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.ptrClassicFrameLayout != null) {
            this.fragment.ptrClassicFrameLayout.autoRefresh(true);
        }
    }
}
