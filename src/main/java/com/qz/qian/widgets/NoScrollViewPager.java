/*
 * ViewPager whose swiping can be switched off with setCanScroll; when off, both touch handlers
 * return false without running the ViewPager logic.
 */
package com.qz.qian.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
    private boolean scrollEnabled = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.scrollEnabled = canScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Runs before the check, so the parent is asked not to intercept even while scrolling is
        // disabled.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (scrollEnabled) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

}
