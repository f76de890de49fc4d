/*
 * Click handler for the homepage that opens the newbee task screen through
 * HomepageFragment.gotoNewbeeTask. The debouncing base class drops rapid repeat taps before
 * doClick runs.
 */
package com.qz.qian.mvp.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HomepageNewbeeTaskClickListener extends DebouncingOnClickListener {
    final HomepageFragment$$ViewBinder binder;
    final HomepageFragment fragment;

    HomepageNewbeeTaskClickListener(HomepageFragment$$ViewBinder binder, HomepageFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    public void doClick(View view) {
        this.fragment.gotoNewbeeTask();
    }
}
