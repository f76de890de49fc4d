package com.qz.qian.utils;

import java.util.concurrent.TimeUnit;

public class RxTimer {

    public static rx.x countdown(long millisInFuture, CountdownListener listener) {
        // Negative durations become zero; each tick maps through RemainingTimeMapper, e.g. 5000
        // gives 5000, 4000, 3000.
        if(millisInFuture < 0) {
            millisInFuture = 0;
        }

        return rx.j.a(0L, 1L, TimeUnit.SECONDS)
                .b(new RemainingTimeMapper(millisInFuture))
                .a(millisInFuture, TimeUnit.MILLISECONDS)
                .b(rx.g.a_2.b())
                .a(rx.a.b.a_2.a())
                .b(new TimerSubscriber(listener));
    }
}
