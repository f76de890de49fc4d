/*
 * Extends the single-touch drag and fling detector so that coordinates follow one tracked pointer
 * during multi-touch. onTouchEvent updates the active pointer id on down, up, cancel and
 * secondary-pointer up, then converts that id to an index. The base class then reads positions
 * through the overridden getEventX and getEventY.
 */
package com.qz.qian.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

@TargetApi(Build.VERSION_CODES.ECLAIR)
class PointerTrackingGestureDetector extends TouchGestureDetector {
    private static final int INVALID_POINTER_ID = -1;

    private int activePointerId = INVALID_POINTER_ID;
    private int activePointerIndex = 0;

    public PointerTrackingGestureDetector(Context context) {
        super(context);
    }

    @Override
    float getEventX(MotionEvent event) {
        float x;

        try {
            // If the index is not valid for this event, the primary pointer's position is used
            // instead.
            x = event.getX(activePointerIndex);
        } catch (Exception ex) {
            x = event.getX();
        }

        return x;
    }

    @Override
    float getEventY(MotionEvent event) {
        float y;

        try {
            y = event.getY(activePointerIndex);
        } catch (Exception ex) {
            y = event.getY();
        }

        return y;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Masking strips the pointer-index bits so that secondary-pointer actions match these
        // cases.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL: {
                activePointerId = INVALID_POINTER_ID;
                break;
            }

            case MotionEvent.ACTION_UP:
                activePointerId = INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Example: with two fingers down, the one at index 1 lifts. If it was active,
                // index 0 becomes active, and lastX and lastY jump to that finger so the next drag
                // delta does not leap.
                final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastX = ev.getX(newPointerIndex);
                    lastY = ev.getY(newPointerIndex);
                }
                break;
        }

        // With no active pointer, id 0 is looked up instead. An id absent from the event gives
        // index -1, which the getEventX fallback absorbs.
        activePointerIndex = ev.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);

        // The base class switches on the unmasked action, so it matches only down, move, up and
        // cancel.
        return super.onTouchEvent(ev);
    }
}
