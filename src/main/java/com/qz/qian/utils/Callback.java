/*
 * Single-method listener that reports that an operation has finished, with no result or error
 * value.
 */
package com.qz.qian.utils;

public interface Callback {
    void onDone();
}
