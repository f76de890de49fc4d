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
        if (this.fragment.ptrClassicFrameLayout != null) {
            this.fragment.ptrClassicFrameLayout.autoRefresh(true);
        }
    }
}
