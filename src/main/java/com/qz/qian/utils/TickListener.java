/*
 * Listener for CountDownHelper that receives the remaining milliseconds on each tick and one final
 * finish call.
 */
package com.qz.qian.utils;

public interface TickListener {
    void onFinish();
    void onTick(long time);
}
