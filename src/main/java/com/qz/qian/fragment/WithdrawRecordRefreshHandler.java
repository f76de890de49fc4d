/*
 * Resets WithdrawRecordListFragment's pageNo to 1 when a pull-to-refresh begins and then requests
 * again, so the callback completes the refresh header rather than the load-more footer.
 */
package com.qz.qian.fragment;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

class WithdrawRecordRefreshHandler extends PtrDefaultHandler {

    final WithdrawRecordListFragment fragment;

    WithdrawRecordRefreshHandler(WithdrawRecordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        this.fragment.pageNo = 1;
        this.fragment.requestRecords();
    }
}
