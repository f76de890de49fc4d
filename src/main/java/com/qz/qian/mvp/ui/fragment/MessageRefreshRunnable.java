package com.qz.qian.mvp.ui.fragment;

class MessageRefreshRunnable implements Runnable {
    final MessageFragment fragment;

    MessageRefreshRunnable(MessageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Posted task that calls autoRefresh(true) on the message pull layout.
     */
    public void run() {
        this.fragment.ptrClassicFrameLayout.autoRefresh(true);
    }
}
