/*
 * Declares the post, register and unregister calls that bus adapters supply.
 */
package com.qz.qian.bus;

interface BusInterface<T> {

    void post(T event);

    void register(T subscriber);

    void unregister(T subscriber);

}
