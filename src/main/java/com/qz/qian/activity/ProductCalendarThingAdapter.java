/*
 * Binds each item of the product calendar's day list to a row with two amount lines. The top line
 * shows the repayment amount. The bottom line shows the award, but only when the award amount is
 * positive. Both lines are prefixed by the leading digits the activity takes from the item's
 * title.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.adapter.BaseAdapterHelper;
import com.qz.qian.adapter.HolderListAdapter;
import com.qz.qian.http.bean.ProductCalendarTodayDataBean;

class ProductCalendarThingAdapter extends HolderListAdapter<ProductCalendarTodayDataBean.ResultDataBean.TodayThing> {

    final ProductCalendarActivity activity;

    ProductCalendarThingAdapter(ProductCalendarActivity activity, Context context, int viewHolderLayoutRes) {
        super(context, viewHolderLayoutRes);
        this.activity = activity;
    }

    @Override
    protected void bindViewHolder(BaseAdapterHelper helper, ProductCalendarTodayDataBean.ResultDataBean.TodayThing bean) {

        TextView topAccount = (TextView) helper.getConvertView().findViewById(R.id.product_calendar_today_top_account);
        TextView bottomAccount = (TextView) helper.getConvertView().findViewById(R.id.product_calendar_today_bottom_account);

        // The prefix is computed once per row and shared by both lines.
        final String firstSpace = activity.extractLeadingDigits(bean.getTitle());
        activity.setLabeledAmount(topAccount, firstSpace, bean.getRepayTypeStr(), bean.getRepayAccount());
        if (bean.getAwardAccount() > 0) {
            bottomAccount.setVisibility(View.VISIBLE);
            activity.setSuffixAmount(bottomAccount, firstSpace, bean.getAwardAccount());
        } else {
            // Hidden with GONE, so a row reused from a rewarded item loses its award line.
            bottomAccount.setVisibility(View.GONE);
        }
    }
}
