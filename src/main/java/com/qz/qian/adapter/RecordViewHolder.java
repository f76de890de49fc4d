/*
 * Caches the click area, amount, interest, time and expand-arrow views of one transfer record
 * group row.
 */
package com.qz.qian.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class RecordViewHolder {
    public View clickArea;
    public TextView amountView;
    public TextView interestView;
    public TextView dateView;
    public ImageView arrowView;
}
