/*
 * Stores in heightOffset how much taller the ExpandableTextView is than its inner TextView; both
 * heights are only meaningful once laid out.
 */
package com.qz.qian.widgets;

class HeightOffsetRunnable implements Runnable {
    final ExpandableTextView textView;

    HeightOffsetRunnable(final ExpandableTextView textView) {
        this.textView = textView;
    }

    @Override
    public void run() {
        textView.heightOffset = textView.getHeight() - textView.textView.getHeight();
    }
}
