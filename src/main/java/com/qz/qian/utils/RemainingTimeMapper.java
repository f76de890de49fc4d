/*
 * RxJava mapper that turns elapsed interval ticks into remaining milliseconds: with startMillis
 * 60000, tick 3 maps to 57000.
 */
package com.qz.qian.utils;

final class RemainingTimeMapper implements rx.functions.Func1 {
    final long startMillis;

    RemainingTimeMapper(long startMillis) {
        this.startMillis = startMillis;
    }

    public Long remainingMillis(Long tickSeconds) {
        return startMillis - tickSeconds * 1000;
    }

    @Override
    public Object call(Object o) {
        return remainingMillis((Long) o);
    }
}
