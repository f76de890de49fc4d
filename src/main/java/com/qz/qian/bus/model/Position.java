/*
 * Event payload wrapping one int position, set in the constructor and only read afterwards.
 */
package com.qz.qian.bus.model;

public class Position {

    private int position;

    public Position(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
