/*
 * Countdown listener for the product detail screen. Each tick stores the remaining time on the
 * activity; at the end it sets that to -1 and fetches the detail again.
 */
package com.qz.qian.activity;

import com.qz.qian.utils.Logger;
import com.qz.qian.utils.TickListener;

class ProductDetailCountdownCallback implements TickListener {

    final ProductDetailWebViewActivity activity;

    ProductDetailCountdownCallback(final ProductDetailWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.remainingMillis = millisUntilFinished;
        // Logs minutes and seconds without padding; for example, 125000 ms gives 125 s, which logs
        // as 2:5.
        Logger.logDebug(ProductDetailWebViewActivity.TAG22,
                "离发标还有" + millisUntilFinished / 1000 / 60 % 60 + ":" + millisUntilFinished / 1000 % 60);
    }

    @Override
    public void onFinish() {
        activity.remainingMillis = -1;
        activity.fetchDetail();
    }
}
