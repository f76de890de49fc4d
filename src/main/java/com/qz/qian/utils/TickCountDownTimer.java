/*
 * CountDownTimer subclass used by CountDownHelper. It forwards each tick's remaining milliseconds
 * and the final finish to the owner's listener, and skips those calls when the listener is null.
 */
package com.qz.qian.utils;

import android.os.CountDownTimer;

class TickCountDownTimer extends CountDownTimer {
    final CountDownHelper owner;
    TickCountDownTimer(CountDownHelper countDownHelper, long duration, long interval) {
        super(duration, interval);
        this.owner = countDownHelper;
    }
    @Override
    public void onTick(long time) {
        if(owner.listener != null) {
            owner.listener.onTick(time);
        }
    }

    @Override
    public void onFinish() {
        if(owner.listener != null) {
            owner.listener.onFinish();
        }
        // Clearing running once the countdown finishes lets a later start call run the same timer
        // again.
        owner.running = false;
    }
}
