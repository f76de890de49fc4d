/*
 * Click listener base that forwards a click to onDebouncedClick only when more than one second has
 * passed since the last forwarded click.
 */
package com.qz.qian.widgets;

import android.view.View;

import java.util.Calendar;

/**
 * 防抖动
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    public DebouncedClickListener() {
    }

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Dropped clicks don't restart the window: clicks at 1000, 1500 and 2100 ms forward the
        // first and third.
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime;
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}
