/*
 * Adds pinch scaling to the pointer-tracking detector. Every touch event goes first to a platform
 * ScaleGestureDetector, whose ScaleGestureListener receives the scale callbacks, and then to the
 * drag and fling logic. isScaling reports whether a pinch is in progress.
 */
package com.qz.qian.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(Build.VERSION_CODES.FROYO)
class ScaleAwareGestureDetector extends PointerTrackingGestureDetector {
    private final ScaleGestureDetector scaleDetector;
    private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureListener(this);

    public ScaleAwareGestureDetector(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    @Override
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The scale detector sees each event before drag handling does, so isScaling is current
        // during that handling.
        scaleDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
