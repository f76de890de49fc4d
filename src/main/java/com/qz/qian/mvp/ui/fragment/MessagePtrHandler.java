/*
 * Calls MessageFragment.refreshList when a pull-to-refresh begins. It keeps the default rule for
 * when a pull may start.
 */
package com.qz.qian.mvp.ui.fragment;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class MessagePtrHandler extends PtrDefaultHandler {
    final MessageFragment fragment;

    MessagePtrHandler(MessageFragment fragment) {
        this.fragment = fragment;
    }

    public void onRefreshBegin(PtrFrameLayout frame) {
        this.fragment.refreshList();
    }
}
