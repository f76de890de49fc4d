/*
 * When run, triggers an automatic refresh of the pull-to-refresh layout in ProductListFragment.
 */
package com.qz.qian.fragment;

/**
 * Runnable wrapper so the call can be scheduled. It keeps a strong reference to the fragment until
 * it runs.
 */
class ProductListRetryRefresh implements Runnable {

    final ProductListFragment fragment;

    ProductListRetryRefresh(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The layout field can be null when this runs, and in that case nothing happens.
        if (this.fragment.ptrClassicFrameLayout != null) {
            this.fragment.ptrClassicFrameLayout.autoRefresh(true);
        }
    }
}
