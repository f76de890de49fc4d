/*
 * Looks up the amount, type, validity date and check image views of one red packet row once, when
 * RedpacketAdapter inflates it. The adapter then stores the holder as the row's tag and reuses it
 * when the row is recycled.
 */
package com.qz.qian.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qz.qian.R;

public class RedpacketViewHolder {
    final RedpacketAdapter adapter;
    public TextView amountView;
    public TextView typeView;
    public TextView dateView;
    public ImageView checkView;

    public RedpacketViewHolder(RedpacketAdapter adapter,View convertView) {
        this.adapter = adapter;
        amountView = (TextView) convertView.findViewById(R.id.green_redpacket_amount);
        typeView = (TextView) convertView.findViewById(R.id.redpacket_type);
        dateView = (TextView) convertView.findViewById(R.id.redpacket_valid_date);
        checkView = (ImageView) convertView.findViewById(R.id.redpacket_check_image);
    }
}
