/*
 * Click handler for the homepage that starts the sign action through HomepageFragment.gotoSign.
 * The debouncing base class drops rapid repeat taps before doClick runs.
 */
package com.qz.qian.mvp.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HomepageSignClickListener extends DebouncingOnClickListener {
    final HomepageFragment$$ViewBinder binder;
    final HomepageFragment fragment;

    HomepageSignClickListener(HomepageFragment$$ViewBinder binder, HomepageFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    public void doClick(View view) {
        this.fragment.gotoSign();
    }
}
