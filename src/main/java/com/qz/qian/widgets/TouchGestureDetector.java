/*
 * Turns raw touch events into drag and fling callbacks on the inherited listener. A drag begins
 * only once the finger has moved at least the system touch slop from its down point. From then on,
 * each move reports its delta and is fed to a VelocityTracker. On up, a drag whose faster axis
 * reaches the minimum fling velocity is reported as a fling with negated velocities. Subclasses
 * override getEventX and getEventY to choose which pointer is read.
 */
package com.qz.qian.widgets;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class TouchGestureDetector extends BaseGestureDetector {
    /**
     * Both thresholds come from ViewConfiguration scaled for the screen: touchSlop in pixels,
     * minFlingVelocity in pixels per second.
     */
    final float minFlingVelocity;
    final float touchSlop;
    private VelocityTracker velocityTracker;
    private boolean isDragging;
    /**
     * Position of the down event or of the last reported drag step. Subclasses reset it when the
     * tracked pointer changes.
     */
    float lastX;
    float lastY;

    public TouchGestureDetector(Context context) {
        ViewConfiguration config = ViewConfiguration.get(context);
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        touchSlop = config.getScaledTouchSlop();
    }

    float getEventX(MotionEvent event) {
        return event.getX();
    }

    float getEventY(MotionEvent event) {
        return event.getY();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A fresh tracker is created for each gesture and recycled on up or cancel.
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(ev);

                lastX = getEventX(ev);
                lastY = getEventY(ev);

                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = getEventX(ev);
                final float y = getEventY(ev);
                final float dx = x - lastX;
                final float dy = y - lastY;

                // Example: with touchSlop 8, a move of dx 6 and dy 6 has length about 8.49.
                // Dragging starts, and that whole move is reported as the first delta.
                if (!isDragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (isDragging) {
                    listener.onDrag(dx, dy);
                    // lastX and lastY advance only while dragging, so before the slop is crossed
                    // every move is measured from the down point.
                    lastX = x;
                    lastY = y;

                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    if (velocityTracker != null) {
                        lastX = getEventX(ev);
                        lastY = getEventY(ev);

                        velocityTracker.addMovement(ev);
                        // Units of 1000 give pixels per second, matching minFlingVelocity.
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            // Velocities are negated, so a rightward swipe passes a negative
                            // velocityX.
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            default:
                break;
        }

        // Returns true for every action, including ones not handled here.
        return true;
    }

    @Override
    public boolean isScaling() {
        return false;
    }
}
