/*
 * Receives the clicked item's index and TextView from MarqueeItemClickListener.
 */
package com.qz.qian.widgets;

import android.widget.TextView;

public interface OnMarqueeItemClickListener {
    void onItemClick(int pos, TextView textView);
}
