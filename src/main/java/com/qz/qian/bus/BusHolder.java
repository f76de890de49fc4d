/*
 * Holds one shared event bus for the app: post, register and unregister all go through a lazily
 * created single instance to an Otto-backed adapter.
 */
package com.qz.qian.bus;

/**
 * Bus支持器
 */
public class BusHolder<T> {

    private static BusHolder instance;
    private final BusInterface bus = new OttoBusAdapter();

    private BusHolder() {
    }

    /**
     * 线程安全的单例方法
     */
    public static BusHolder getInstance() {
        // Checked twice so the lock is taken only while no instance has been seen yet.
        if (instance == null) {
            synchronized (BusHolder.class){
                if (instance == null) {
                    instance = new BusHolder();
                }
            }
        }
        return instance;
    }

    public void post(T event) {
        bus.post(event);
    }

    public void register(T subscriber) {
        bus.register(subscriber);
    }

    public void unregister(T subscriber) {
        bus.unregister(subscriber);
    }

}
