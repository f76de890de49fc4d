/*
 * Adapter that receives the platform ScaleGestureDetector callbacks and forwards each valid scale
 * step to the listener held by a ScaleAwareGestureDetector. The listener is read on every event,
 * so it can be set or replaced while a gesture is under way.
 */
package com.qz.qian.widgets;

import android.view.ScaleGestureDetector;

/**
 * Passes pinch steps on to the detector's listener as onScale(focusX, focusY, scaleFactor).
 */
final class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
    final ScaleAwareGestureDetector detector;

    ScaleGestureListener(ScaleAwareGestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleDetector) {
        // The factor is the span ratio since the previous event, not since the gesture began.
        float scaleFactor = scaleDetector.getScaleFactor();
        // A broken factor is not applied and not consumed.
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
            return false;
        }
        // With no listener set, the step is still reported as consumed.
        if (detector.listener != null) {
            detector.listener.onScale(scaleDetector.getFocusX(), scaleDetector.getFocusY(), scaleFactor);
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleDetector) {
        // Returning true makes the platform detector go on to report onScale for the rest of this
        // gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleDetector) {
    }
}
