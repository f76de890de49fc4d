/*
 * Passes countdown events to the transfer detail presenter. Each tick's remaining milliseconds go
 * to the presenter's view, and the end of the countdown triggers a reload.
 */
package com.qz.qian.mvp.presenter;

import com.qz.qian.utils.CountdownListener;

class TransferCountdownCallback implements CountdownListener {
    final TransferDetailPresenter presenter;

    TransferCountdownCallback(TransferDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTick(long millis) {
        presenter.view.showCountdown(millis);
    }

    @Override
    public void onFinish() {
        // Reloads the transfer detail once the countdown reaches its end.
        presenter.loadDetail();
    }
}
