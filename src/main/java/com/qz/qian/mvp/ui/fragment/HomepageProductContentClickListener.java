/*
 * Click handler for the homepage that forwards a tap on the product area to
 * HomepageFragment.doClickProductContent. The debouncing base class filters rapid repeat taps
 * first.
 */
package com.qz.qian.mvp.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HomepageProductContentClickListener extends DebouncingOnClickListener {
    final HomepageFragment$$ViewBinder binder;
    final HomepageFragment fragment;

    HomepageProductContentClickListener(HomepageFragment$$ViewBinder binder, HomepageFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    public void doClick(View view) {
        this.fragment.doClickProductContent();
    }
}
