/*
 * Receives the remaining time on each tick and one final finish call, as driven by
 * TimerSubscriber.
 */
package com.qz.qian.utils;

public interface CountdownListener {
    void onFinish();
    void onTick(long time);
}
