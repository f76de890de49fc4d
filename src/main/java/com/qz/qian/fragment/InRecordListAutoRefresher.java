/*
 * Asks the pull-to-refresh layout of QbbInRecordListFragment to start a refresh, and does nothing
 * while that layout is still null.
 */
package com.qz.qian.fragment;

/**
 * 到账记录列表的自动刷新
 */
class InRecordListAutoRefresher implements Runnable {
    final QbbInRecordListFragment fragment;

    InRecordListAutoRefresher(QbbInRecordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.ptrClassicFrameLayout != null) {
            fragment.ptrClassicFrameLayout.autoRefresh(true);
        }
    }
}
