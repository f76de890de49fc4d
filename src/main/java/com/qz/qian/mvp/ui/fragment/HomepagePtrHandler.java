/*
 * Links the homepage pull-to-refresh layout to the fragment. A pull may start only when the
 * fragment's content view cannot scroll further up, and a started refresh asks the presenter to
 * reload its data.
 */
package com.qz.qian.mvp.ui.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class HomepagePtrHandler implements PtrHandler {
    final HomepageFragment fragment;

    HomepagePtrHandler(HomepageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The check uses the fragment's mContent view, not the content argument that is passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, this.fragment.mContent, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        this.fragment.presenter.loadData();
    }
}
