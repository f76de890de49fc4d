/*
 * Binds each day item of the navigating calendar's list to a row with two amount lines. A type-0
 * item is the placeholder: its top line gets a no-record text but is made invisible, and the
 * bottom line is removed. Other items show the repayment amount on top, prefixed by what the
 * activity extracts from the title. The award amount appears below only when it is positive.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.adapter.BaseAdapterHelper;
import com.qz.qian.adapter.HolderListAdapter;
import com.qz.qian.http.bean.ProductCalendarTodayDataBean;

class ProductCalendarNavThingAdapter extends HolderListAdapter<ProductCalendarTodayDataBean.ResultDataBean.TodayThing> {

    final ProductCalendarNavActivity activity;

    ProductCalendarNavThingAdapter(ProductCalendarNavActivity activity, Context context, int viewHolderLayoutRes) {
        super(context, viewHolderLayoutRes);
        this.activity = activity;
    }

    @Override
    protected void bindViewHolder(BaseAdapterHelper helper, ProductCalendarTodayDataBean.ResultDataBean.TodayThing bean) {

        TextView topAccount = (TextView) helper.getConvertView().findViewById(R.id.product_calendar_today_top_account);
        TextView bottomAccount = (TextView) helper.getConvertView().findViewById(R.id.product_calendar_today_bottom_account);

        // placeholder entry without data
        if (bean.getType() == 0) {
            topAccount.setText("暂无记录");
            // INVISIBLE, unlike GONE, keeps the top line's space in the layout.
            topAccount.setVisibility(View.INVISIBLE);
            bottomAccount.setVisibility(View.GONE);
        } else {
            // Visibility is set explicitly because a reused row may come from a placeholder that
            // hid this view.
            topAccount.setVisibility(View.VISIBLE);
            //具体标的
            final String firstSpace = activity.extractPrefix(bean.getTitle());
            activity.setSpannedAmount(topAccount, firstSpace, bean.getRepayTypeStr(), bean.getRepayAccount());
            if (bean.getAwardAccount() > 0) {
                bottomAccount.setVisibility(View.VISIBLE);
                activity.setLabeledAmount(bottomAccount, firstSpace, bean.getAwardAccount());
            } else {
                bottomAccount.setVisibility(View.GONE);
            }
        }
    }
}
