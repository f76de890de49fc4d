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

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Refresh when released after pulling down at least a quarter of the screen height
        if (event.getAction() == 1 && event.getRawY() - ((float) this.fragment.pullToZoomView.getDownY()) >= ((float) (ScreenUtils.getScreenHeight(this.fragment.getActivity()) / 4))) {
            this.fragment.refreshData();
        }
        // Returns false so the touch still reaches the other handlers.
        return false;
    }
}
