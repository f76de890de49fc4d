package com.prolificinteractive.materialcalendarview.a;

/**
 * Use different weekday names
 */
public class a_2 implements h {
    private final CharSequence[] b;

    /**
     * Create from an array of names
     *
     * @param dayNames array of 7 items used for weekday names
     */
    public a_2(CharSequence[] dayNames) {
        if (dayNames == null) {
            throw new IllegalArgumentException("Cannot be null");
        }
        if (dayNames.length != 7) {
            throw new IllegalArgumentException("Array must contain exactly 7 elements");
        }
        this.b = dayNames;
    }
}
