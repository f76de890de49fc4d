package com.qz.qian.widgets;

/**
 * Callbacks from the gesture detectors. As sent by TouchGestureDetector, fling velocities are in
 * pixels per second with reversed sign.
 */
public interface OnGestureListener {
    /**
     * Indicates a scale event occurred.
     */
    void onScale(float focusX, float focusY, float scaleFactor);

    /**
     * Indicates a drag event occurred.
     *
     * @param dx The X component of this drag event
     * @param dy The Y component of this drag event
     */
    void onDrag(float dx, float dy);

    /**
     * Indicates a fling event occurred.
     *
     * @param startX    The X coordinate of the start point
     * @param startY    The Y coordinate of the start point
     * @param velocityX The velocity on the X coordinate
     * @param velocityY The velocity on the Y coordinate
     */
    void onFling(float startX, float startY, float velocityX, float velocityY);
}
