package com.qz.qian.activity;

/**
 * Finishes BalanceWithdrawActivity when run, so closing the page can be posted to happen later.
 */
class WithdrawFinishRunnable implements Runnable {
    final BalanceWithdrawActivity activity;

    WithdrawFinishRunnable(BalanceWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
