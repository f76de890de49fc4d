/*
 * Grid adapter that draws each keyboard key from its label: the delete key gets a selector
 * background and an icon, the clear key a flat grey fill, and any other label is shown as text.
 */
package com.qz.qian.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.qz.qian.R;
import com.qz.qian.adapter.BaseAdapterHelper;
import com.qz.qian.adapter.HolderListAdapter;

import java.util.List;

class KeyboardKeyAdapter extends HolderListAdapter<String> {

    final NumberKeyBoard keyboard;

    KeyboardKeyAdapter(NumberKeyBoard keyboard, Context context, int layoutId, List<String> data) {
        super(context, layoutId, data);
        this.keyboard = keyboard;
    }

    @Override
    protected void bindViewHolder(BaseAdapterHelper holder, String item) {
        // These labels must equal those tested by the click and long-click listeners, since all of
        // them dispatch on the same strings.
        if (TextUtils.equals("删除", item)) {
            holder.setBackgroundResource(R.id.keyItemLayout, R.drawable.key_del_selector);
            holder.setImageResource(R.id.keyImgView, R.drawable.delete);
        } else if (TextUtils.equals("清空", item)) {
            // The clear cell sets no text, so it shows only the grey fill.
            holder.setBackgroundColor(R.id.keyItemLayout, Color.parseColor("#d1d5db"));
        } else {
            holder.setText(R.id.keyTextView, item);
        }
    }
}
