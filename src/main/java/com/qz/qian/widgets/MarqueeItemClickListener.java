/*
 * Click handler for one VerticalMarquee item. It passes its fixed index and TextView to the
 * marquee's item click listener. The listener is read at click time, so one set later is still
 * called.
 */
package com.qz.qian.widgets;

import android.view.View;
import android.widget.TextView;

class MarqueeItemClickListener implements View.OnClickListener {
    final VerticalMarquee marquee;
    final int index;
    final TextView textView;

    MarqueeItemClickListener(final VerticalMarquee marquee, final int index, final TextView textView) {
        this.marquee = marquee;
        this.index = index;
        this.textView = textView;
    }

    @Override
    public void onClick(final View view) {
        if (marquee.itemClickListener != null) {
            marquee.itemClickListener.onItemClick(index, textView);
        }
    }
}
