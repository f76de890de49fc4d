/*
 * Caches the title and summary views of the transfer record header row.
 */
package com.qz.qian.adapter;

import android.widget.TextView;

public class HeaderViewHolder {
    public TextView titleView;
    public TextView summaryView;
}
