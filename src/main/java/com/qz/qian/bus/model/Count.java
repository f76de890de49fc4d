/*
 * Event payload wrapping one int count, set in the constructor and only read afterwards.
 */
package com.qz.qian.bus.model;

public class Count {

    private int count;

    public Count(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

}
