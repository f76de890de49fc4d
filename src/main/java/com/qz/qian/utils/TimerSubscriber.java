/*
 * Rx subscriber that forwards each remaining-millisecond value to the CountdownListener's onTick
 * and calls onFinish when the countdown stream completes.
 */
package com.qz.qian.utils;

final class TimerSubscriber extends rx.Subscriber {
    final CountdownListener listener;
    TimerSubscriber(CountdownListener listener){
        super();
        this.listener = listener;
    }
    @Override
    public void onNext(Object t) {
        // Items arrive as Object because the subscriber is raw-typed; they are the Long values
        // produced by RemainingTimeMapper.
        dispatchTick((Long) t);
    }

    @Override
    public void onCompleted() {
        listener.onFinish();
    }

    @Override
    public void onError(Throwable e) {

    }


    public void dispatchTick(Long time) {
        listener.onTick(time);
    }
}
