/*
 * Asks the pull-to-refresh layout of QbbOutRecordListFragment to start a refresh, and does nothing
 * while that layout is still null.
 */
package com.qz.qian.fragment;

/**
 * 转出记录列表的自动刷新
 */
class OutRecordListAutoRefresher implements Runnable {
    final QbbOutRecordListFragment fragment;

    OutRecordListAutoRefresher(QbbOutRecordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.ptrClassicFrameLayout != null) {
            fragment.ptrClassicFrameLayout.autoRefresh(true);
        }
    }
}
