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
        int keep = maxLength - (destLen - (dend - dstart));
        if (keep < end - start) {
            if (overflowListener != null) {
                overflowListener.onLimitReached();
            }
            if (keep <= 0) {
                source = "";
            } else {
                keep += start;
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                }
                source = source.subSequence(start, keep);
            }
        }

        return source;
    }
}
