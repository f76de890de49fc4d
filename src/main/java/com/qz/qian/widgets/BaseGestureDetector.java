/*
 * Base for the touch detectors that PhotoView uses: a subclass reads MotionEvents, reports to the
 * OnGestureListener set here and tells whether a pinch is in progress.
 */
package com.qz.qian.widgets;

import android.view.MotionEvent;

/**
 * Common base of the gesture detectors: holds the listener that drag, fling and scale events are
 * reported to.
 */
abstract class BaseGestureDetector {
    OnGestureListener listener;

    public abstract boolean onTouchEvent(MotionEvent ev);

    public abstract boolean isScaling();

    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }
}
