/*
 * Click handler for the homepage that opens the platform statistics screen through
 * HomepageFragment.gotoPlatformStatistics. The debouncing base class filters repeat taps before
 * doClick runs.
 */
package com.qz.qian.mvp.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HomepagePlatformStatsClickListener extends DebouncingOnClickListener {
    final HomepageFragment$$ViewBinder binder;
    final HomepageFragment fragment;

    HomepagePlatformStatsClickListener(HomepageFragment$$ViewBinder binder, HomepageFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    public void doClick(View view) {
        this.fragment.gotoPlatformStatistics();
    }
}
