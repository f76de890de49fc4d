/*
 * Filters edits so that only characters CharTypeChecker counts as letters or digits get in. There
 * are two length limits: maxLength for single-character edits and the LengthFilter length for
 * multi-character ones. Rejected characters fire rejectListener, and length overflows fire
 * limitListener.
 */
package com.qz.qian.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

final class SingleCharFilter extends InputFilter.LengthFilter {
    final OnRejectListener rejectListener;
    final OnLimitListener limitListener;
    final int maxLength;

    SingleCharFilter(int length, OnRejectListener rejectListener, OnLimitListener limitListener, int maxLength) {
        super(length);

        this.rejectListener = rejectListener;
        this.limitListener = limitListener;
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // An empty source is a deletion, and returning "" lets it through.
        if (TextUtils.isEmpty(source)) {
            source = "";
        } else if (source.length() <= 1) { // input single letter
            // The non-short-circuit | runs both checks, and either one passing accepts the
            // character.
            boolean accepted = CharTypeChecker.isLetter(source.toString()) | CharTypeChecker.isDigit(source.toString());
            if (accepted) { // check max length
                int destLen = dest.toString().length();
                // This is the length after removing the replaced range. With maxLength 6 and six
                // characters, typing is blocked, but replacing one selected character gives 5 and
                // passes.
                if (destLen - (dend - dstart) >= maxLength) {
                    if (limitListener != null) {
                        limitListener.onLimitReached();
                    }

                    source = "";
                }
            } else {
                if (rejectListener != null) {
                    rejectListener.onReject();
                }
                if (limitListener != null) {
                    limitListener.onLimitReached();
                }

                source = "";
            }
        } else { // input several letters at once
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                String c = String.valueOf(source.charAt(i));
                if (CharTypeChecker.isLetter(c) | CharTypeChecker.isDigit(c)) {
                    kept.append(c);
                }
            }
            if (kept.length() < end - start && rejectListener != null) {
                rejectListener.onReject();
            }
            // Example: pasting "ab-c" keeps "abc" and fires rejectListener. If nothing was
            // dropped, the original span is passed on.
            CharSequence checked = kept.length() < end - start ? kept : source.subSequence(start, end);
            // The range is 0..length because checked is already trimmed to start..end.
            CharSequence limited = super.filter(checked, 0, checked.length(), dest, dstart, dend);
            if (limited != null && limitListener != null) {
                limitListener.onLimitReached();
            }

            // The base returns the truncated text, or null when all of checked fits.
            source = limited != null ? limited : checked;
        }

        return source;
    }
}
