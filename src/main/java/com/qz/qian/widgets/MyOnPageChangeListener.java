/*
 * Base page-change listener tied to a BaseActivity: the constructor throws
 * IllegalArgumentException for any other context, and onPageSelected is an empty default so
 * subclasses supply only the remaining callbacks.
 */
package com.qz.qian.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.qz.qian.activity.BaseActivity;

public abstract class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
    private BaseActivity activity;

    public MyOnPageChangeListener(Context context) {
        if (!(context instanceof BaseActivity)) {
            throw new IllegalArgumentException("param must be BaseActivity!");
        }
        activity = (BaseActivity) context;
    }

    @Override
    public void onPageSelected(int position) {
    }
}
