/*
 * Two constants, IN and OUT, with no behavior attached.
 */
package com.qz.qian.activity;

public enum RecordDirection {
    IN, OUT
}
