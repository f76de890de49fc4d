/*
 * Length filter that calls a listener whenever the base LengthFilter cuts or blocks an edit, then
 * applies the base result.
 */
package com.qz.qian.utils;

import android.text.InputFilter;
import android.text.Spanned;

final class LengthLimitFilter extends InputFilter.LengthFilter {
    final OnLimitListener overflowListener;

    LengthLimitFilter(int length, OnLimitListener overflowListener) {
        super(length);
        this.overflowListener = overflowListener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence limited = super.filter(source, start, end, dest, dstart, dend);
        if (limited != null) {
            if (overflowListener != null) {
                overflowListener.onLimitReached();
            }
            source = limited;
        }

        // When the base returns null, source is returned whole, so the edit is kept as typed.
        return source;
    }
}
