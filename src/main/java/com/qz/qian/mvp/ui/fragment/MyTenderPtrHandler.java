/*
 * Restarts the tender list from page 1 whenever a pull or an autoRefresh begins. It keeps the
 * default rule for when pulling may start.
 */
package com.qz.qian.mvp.ui.fragment;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class MyTenderPtrHandler extends PtrDefaultHandler {
    final MyTenderListFragment fragment;

    MyTenderPtrHandler(MyTenderListFragment fragment) {
        this.fragment = fragment;
    }

    public void onRefreshBegin(PtrFrameLayout frame) {
        this.fragment.loadFirstPage();
    }
}
