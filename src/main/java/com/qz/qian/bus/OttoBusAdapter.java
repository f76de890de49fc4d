/*
 * Forwards post, register and unregister straight to the one Otto Bus created with the adapter, so
 * every subscriber and event shares it.
 */
package com.qz.qian.bus;

import com.squareup.otto.Bus;

/**
 * Otto Bus
 */
class OttoBusAdapter<T> implements BusInterface<T> {

    private Bus bus = new Bus();

    @Override
    public void post(T event) {
        bus.post(event);
    }

    @Override
    public void register(T subscriber) {
        bus.register(subscriber);
    }

    @Override
    public void unregister(T subscriber) {
        bus.unregister(subscriber);
    }

}
