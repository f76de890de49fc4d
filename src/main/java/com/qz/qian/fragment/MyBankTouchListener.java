package com.qz.qian.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.qz.qian.utils.ScreenUtils;

/**
 * Triggers a data refresh on a long enough pull.
 */
class MyBankTouchListener implements View.OnTouchListener {

    final MyBankFragment fragment;

    MyBankTouchListener(MyBankFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Raw y where the current gesture was first seen here; the served PullToZoomScrollViewEx keeps
     * its own down position private, and the down event itself may go to the scroll view.
     */
    private float downY = -1;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (downY < 0 || event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getRawY();
        }
        // Refresh when released after pulling down at least a quarter of the screen height
        if (event.getAction() == 1 && event.getRawY() - downY >= ((float) (ScreenUtils.getScreenHeight(this.fragment.getActivity()) / 4))) {
            this.fragment.refreshData();
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            downY = -1;
        }
        // Returns false so the touch still reaches the other handlers.
        return false;
    }
}
