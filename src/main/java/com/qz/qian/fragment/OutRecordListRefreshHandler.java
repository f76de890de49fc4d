/*
 * Starts a pull-to-refresh of QbbOutRecordListFragment by setting the page to 1 before loading, so
 * the list callback treats the reply as a refresh.
 */
package com.qz.qian.fragment;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class OutRecordListRefreshHandler extends PtrDefaultHandler {
    final QbbOutRecordListFragment fragment;

    OutRecordListRefreshHandler(QbbOutRecordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.page = 1;
        fragment.loadRecords();
    }
}
