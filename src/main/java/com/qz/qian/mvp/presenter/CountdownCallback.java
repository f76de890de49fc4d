/*
 * Receives countdown ticks for HomePresenter, recording the remaining milliseconds so a later
 * startCountdown resumes from them, and reloads the homepage when the countdown ends.
 */
package com.qz.qian.mvp.presenter;

import com.qz.qian.utils.CountdownListener;
import com.qz.qian.utils.Logger;

class CountdownCallback implements CountdownListener {

    final HomePresenter presenter;

    CountdownCallback(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTick(long delta) {
        presenter.countdownMillis = delta;
        // Logs minutes and seconds of the remainder: 125000 ms logs 2:5.
        Logger.logDebug(HomePresenter.TAG, "离发标还有" + delta / 1000 / 60 % 60 + ":" + delta / 1000 % 60);
    }

    @Override
    public void onFinish() {
        // Reset to -1 so the next startCountdown computes a fresh delay from server time.
        presenter.countdownMillis = -1;
        presenter.loadHomepage();
    }

}
