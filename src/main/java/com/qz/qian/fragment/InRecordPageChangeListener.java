/*
 * Keeps two radio buttons of QianBaoBaoRecordListFragment in step with the selected pager page.
 * Scroll callbacks are left empty.
 */
package com.qz.qian.fragment;

import android.content.Context;

import com.qz.qian.widgets.MyOnPageChangeListener;

class InRecordPageChangeListener extends MyOnPageChangeListener {
    final QianBaoBaoRecordListFragment fragment;

    InRecordPageChangeListener(QianBaoBaoRecordListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // The base class handling runs before the buttons are updated.
        super.onPageSelected(arg0);
        // Page 0 checks the left button, and every other index, e.g. 1, checks the right one; the
        // other button is always unchecked.
        if (arg0 == 0) {
            fragment.mLeftRadioButton.setChecked(true);
            fragment.mRightRadioButton.setChecked(false);
        } else {
            fragment.mLeftRadioButton.setChecked(false);
            fragment.mRightRadioButton.setChecked(true);
        }
    }
}
