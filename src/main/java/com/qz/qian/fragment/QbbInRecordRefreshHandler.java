/*
 * Pull-to-refresh handler for QbbInRecordListFragment: it sets the fragment's page counter, the
 * same one load-more advances, back to 1 and calls loadRecords.
 */
package com.qz.qian.fragment;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class QbbInRecordRefreshHandler extends PtrDefaultHandler {
    final QbbInRecordListFragment fragment;

    QbbInRecordRefreshHandler(QbbInRecordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.page = 1;
        fragment.loadRecords();
    }
}
