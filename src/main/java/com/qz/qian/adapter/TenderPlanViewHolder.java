/*
 * Caches the date, capital and interest text views of one schedule row. TenderPlanAdapter creates
 * it when it inflates a row, and reads it back from the row's tag when the row is recycled.
 */
package com.qz.qian.adapter;

import android.view.View;
import android.widget.TextView;

import com.qz.qian.R;

class TenderPlanViewHolder {

    final TenderPlanAdapter adapter;
    public TextView dateView;
    public TextView capitalView;
    public TextView interestView;

    public TenderPlanViewHolder(TenderPlanAdapter adapter,View convertView) {
        this.adapter = adapter;
        dateView = (TextView) convertView.findViewById(R.id.date_tv);
        capitalView = (TextView) convertView.findViewById(R.id.capital_tv);
        interestView = (TextView) convertView.findViewById(R.id.interest_tv);
    }
}
