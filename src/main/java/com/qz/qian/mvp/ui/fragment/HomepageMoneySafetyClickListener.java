/*
 * Click handler for the homepage that opens the money safety screen through
 * HomepageFragment.gotoMoneySafety. The debouncing base class filters quick repeat taps before
 * doClick runs.
 */
package com.qz.qian.mvp.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HomepageMoneySafetyClickListener extends DebouncingOnClickListener {
    final HomepageFragment$$ViewBinder binder;
    final HomepageFragment fragment;

    HomepageMoneySafetyClickListener(HomepageFragment$$ViewBinder binder, HomepageFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    public void doClick(View view) {
        this.fragment.gotoMoneySafety();
    }
}
