/*
 * Starts a pull-to-refresh of TransferableTenderListFragment by resetting pageNo to 1 before the
 * request with true, so the callback closes the refresh header.
 */
package com.qz.qian.fragment;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class TransferableTenderRefreshHandler extends PtrDefaultHandler {
    final TransferableTenderListFragment fragment;

    TransferableTenderRefreshHandler(TransferableTenderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.pageNo = 1;
        fragment.requestTenderList(true);
    }
}
