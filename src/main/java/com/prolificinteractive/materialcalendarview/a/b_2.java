/*
 * Implementation of h that keeps the Calendar it is given; the no-argument constructor takes it
 * from c.a().
 */
package com.prolificinteractive.materialcalendarview.a;

import java.util.Calendar;

public class b_2 implements h {

    private final Calendar b;

    public b_2(Calendar calendar) {
    	this.b = calendar;
    }

    public b_2() {
        this(com.prolificinteractive.materialcalendarview.c.a());
    }
}
