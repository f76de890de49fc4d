/*
 * Runnable that closes the ApplyTransferActivity by calling finish when it runs.
 */
package com.qz.qian.activity;

class ApplyTransferFinishRunnable implements Runnable {
    final ApplyTransferActivity activity;

    ApplyTransferFinishRunnable(ApplyTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
