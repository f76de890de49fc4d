/*
 * Keeps one process-wide countdown. create stops any previous instance and then builds a new one.
 * start runs a TickCountDownTimer that ticks once per second, and that timer forwards ticks and
 * the finish to the listener and clears running.
 */
package com.qz.qian.utils;

import android.os.CountDownTimer;

public class CountDownHelper {
    TickListener listener;
    private static CountDownHelper instance;

    /**
     * A non-positive duration leaves timer null, so start and stop do nothing for that instance.
     */
    public static CountDownHelper create(long millisInFuture, TickListener listener){
        if(instance != null){
            instance.stop();
        }
        instance = new CountDownHelper(millisInFuture, listener);
        return instance;
    }

    private CountDownTimer timer;
    /**
     * Package-visible so TickCountDownTimer can reset it when the countdown finishes.
     */
    boolean running;

    private CountDownHelper(long millisInFuture, TickListener listener) {
        if(millisInFuture > 0) {
            createTimer(millisInFuture);
        }
        this.listener = listener;
    }

    private void createTimer(long duration){
        this.timer = new TickCountDownTimer(this, duration, 1000);
    }

    public void start(){
        if(timer != null && !running) {
            timer.start();
            running = true;
        }
    }

    public void stop(){
        if(timer != null && running) {
            timer.cancel();
            running = false;
        }
        // Nulling the timer means a stopped helper can't be started again; call create for a new
        // one.
        timer = null;
    }

    public boolean isRunning() {
        return running;
    }
}
