/*
 * Click handler for the Me screen that opens the member centre through
 * MeFragment.gotoMember_centre. The debouncing base class filters quick repeat taps first.
 */
package com.qz.qian.mvp.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MeMemberCentreClickListener extends DebouncingOnClickListener {
    final MeFragment$$ViewBinder binder;
    final MeFragment fragment;

    MeMemberCentreClickListener(MeFragment$$ViewBinder binder, MeFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    public void doClick(View view) {
        this.fragment.gotoMember_centre();
    }
}
