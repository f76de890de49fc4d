/*
 * Draws a vertical timeline of record items. Each row shows a date label, an amount and a center
 * marker between a top and a bottom connector. The connector colors and the marker depend on the
 * row's position and on CommonUtils.isNotBefore(category, date). The first row starts the line,
 * the last row ends it, and middle rows are drawn in a single color.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.graphics.Color;

import com.qz.qian.R;
import com.qz.qian.adapter.BaseAdapterHelper;
import com.qz.qian.adapter.HolderListAdapter;
import com.qz.qian.utils.CommonUtils;

import java.util.List;

class QbbRecordAdapter extends HolderListAdapter<QbbRecordItem>{

    final QbbRecordDetailActivity activity;
    final String category;

    QbbRecordAdapter(final QbbRecordDetailActivity activity,
            final Context context, int holderLayoutId, List<QbbRecordItem> itemBeans,
            final String category) {
        super(context, holderLayoutId, itemBeans);
        this.activity = activity;
        this.category = category;
    }

    @Override
    protected void bindViewHolder(BaseAdapterHelper helper, QbbRecordItem item) {
        // The position decides the row's role: 0 is first, items.size() - 1 is last, and the rest
        // are middle rows. With a single item, the first-row branch wins.
        final int index = helper.getPosition();
        String dateStr = CommonUtils.formatMonthDay(item.getDate());
        String weekDayName = CommonUtils.getWeekdayName(item.getDate());
        String timeStr = "";
        // By default the top uses the accent color (#4ec399), the bottom is grey (#bbbbbb) and the
        // center image is plain; each branch overrides these.
        int topColor = Color.parseColor("#4ec399");
        int bottomColor = Color.parseColor("#bbbbbb");
        int centerImgRes = R.drawable.item_record_center_none;
        if (index == 0) {
            // 第一个
            timeStr = dateStr + "转入";
            // First row: color 0 is fully transparent, so nothing shows above and the accent runs
            // below, starting the line at this marker.
            bottomColor = topColor;
            topColor = 0;
            centerImgRes = R.drawable.item_record_center_top;
            helper.setBackgroundColor(R.id.item_record_top_view, topColor);
            helper.setBackgroundColor(R.id.item_record_bottom_view, bottomColor);
        } else if (index == items.size() - 1) {
            // 最后一个
            timeStr = dateStr + " " + weekDayName;
            // Last row: a highlighted row keeps the accent above, otherwise grey goes above.
            // Nothing is drawn below in either case.
            if (CommonUtils.isNotBefore(category, item.getDate())) {
                bottomColor = 0;
                centerImgRes = R.drawable.item_record_center_bottom_highlight;
            } else {
                topColor = bottomColor;
                bottomColor = 0;
                centerImgRes = R.drawable.item_record_center_bottom;
            }
            helper.setBackgroundColor(R.id.item_record_top_view, topColor);
            helper.setBackgroundColor(R.id.item_record_bottom_view, bottomColor);
        } else {
            // 中间
            timeStr = dateStr + " " + weekDayName;
            // Middle row: a highlighted row gets the accent on both halves, and any other row gets
            // grey on both halves.
            if (CommonUtils.isNotBefore(category, item.getDate())) {
                centerImgRes = R.drawable.item_record_center_none_highlight;
                bottomColor = topColor;
            } else {
                centerImgRes = R.drawable.item_record_center_none;
                topColor = bottomColor;
            }
            helper.setBackgroundColor(R.id.item_record_top_view, topColor);
            helper.setBackgroundColor(R.id.item_record_bottom_view, bottomColor);
        }

        helper.setText(R.id.item_record_date_txt, timeStr);
        helper.setText(R.id.item_record_amount_txt, item.getAmount());
        helper.setImageResource(R.id.item_record_center_img, centerImgRes);
    }
}
