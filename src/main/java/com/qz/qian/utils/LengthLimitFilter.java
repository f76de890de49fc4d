package com.qz.qian.utils;

import android.text.InputFilter;
import android.text.Spanned;

final class LengthLimitFilter extends InputFilter.LengthFilter {
    final int maxLength;
    final OnLimitListener overflowListener;

    LengthLimitFilter(int length, int maxLength, OnLimitListener overflowListener) {
        super(length);
        this.maxLength = maxLength;
        this.overflowListener = overflowListener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int destLen = dest.toString().length();
        if (destLen >= maxLength) {
            if (overflowListener != null) {
                overflowListener.onLimitReached();
            }
            source = "";
        }

        return source;
    }
}
