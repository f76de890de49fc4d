/*
 * Runnable that closes UnbindBankCardResultActivity by calling finish when it runs.
 */
package com.qz.qian.activity;

class UnbindResultFinishRunnable implements Runnable {
    final UnbindBankCardResultActivity activity;

    UnbindResultFinishRunnable(UnbindBankCardResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
