/*
 * Builds a countdown that ticks once per second using RxJava and returns its Subscription, so
 * callers can unsubscribe to cancel it.
 */
package com.qz.qian.utils;

import java.util.concurrent.TimeUnit;

public class RxTimer {

    /**
     * Negative durations are clamped to zero. interval emits 0 at once, each tick is mapped to
     * remaining milliseconds, take stops emission once the duration has elapsed, and ticks are
     * delivered on the Android main thread.
     */
    public static rx.Subscription countdown(long millisInFuture, CountdownListener listener) {
        if(millisInFuture < 0) {
            millisInFuture = 0;
        }

        return rx.Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .map(new RemainingTimeMapper(millisInFuture))
                .take(millisInFuture, TimeUnit.MILLISECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TimerSubscriber(listener));
    }
}
