/*
 * Click handler for the Me screen that opens the help center through MeFragment.gotoHelpCenter.
 * The debouncing base class filters quick repeat taps first.
 */
package com.qz.qian.mvp.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MeHelpCenterClickListener extends DebouncingOnClickListener {
    final MeFragment$$ViewBinder binder;
    final MeFragment fragment;

    MeHelpCenterClickListener(MeFragment$$ViewBinder binder, MeFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    public void doClick(View view) {
        this.fragment.gotoHelpCenter();
    }
}
