/*
 * Caches the five text views of a transfer record's detail row in the row's tag.
 */
package com.qz.qian.adapter;

import android.widget.TextView;

public class ChildRecordViewHolder {
    public TextView interestRateView;
    public TextView startDateView;
    public TextView endDateView;
    public TextView interestDaysView;
    public TextView statusView;

}
