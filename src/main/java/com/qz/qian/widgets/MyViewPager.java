/*
 * A ViewPager that turns an IllegalArgumentException thrown while intercepting or handling a touch
 * event into a false return, so that one event is dropped instead of ending the app.
 */
package com.qz.qian.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for pages holding PhotoView. A pinch that ends while the pager intercepts can make
 * ViewPager read a pointer index that is gone; that event is dropped instead of crashing.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Returning false from intercept leaves the event with the child, such as a PhotoView,
            // which keeps its gesture.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // Returning false here reports the event as not consumed.
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
