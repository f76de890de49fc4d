package com.qz.qian.mvp.ui.fragment;

class HomepageRefreshRunnable implements Runnable {
    final HomepageFragment fragment;

    HomepageRefreshRunnable(HomepageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Posted task that calls refreshComplete() on the homepage pull layout.
     */
    public void run() {
        this.fragment.mHomepagePtrRefresh.refreshComplete();
    }
}
