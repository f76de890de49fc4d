/*
 * Interface whose implicitly static constant a is one shared b_2 built from c.a().
 */
package com.prolificinteractive.materialcalendarview.a;

public interface h {
    h a = new b_2(com.prolificinteractive.materialcalendarview.c.a());
}
