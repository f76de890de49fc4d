/*
 * List adapter for tender records. Each row shows the user's display name, the add time formatted
 * to the minute, and the amount with two decimals.
 */
package com.qz.qian.activity;

import android.content.Context;

import com.qz.qian.R;
import com.qz.qian.adapter.BaseAdapterHelper;
import com.qz.qian.adapter.HolderListAdapter;
import com.qz.qian.http.bean.ProductTenderRecordDataBean;
import com.qz.qian.utils.CommonUtils;

class ProductTenderRecordAdapter extends HolderListAdapter<ProductTenderRecordDataBean.ResultDataBean.TenderRecordDataBean> {

    final ProductTenderRecordListActivity activity;

    ProductTenderRecordAdapter(final ProductTenderRecordListActivity activity,
            final Context context, int holderLayoutId) {
        super(context, holderLayoutId);
        this.activity = activity;
    }

    @Override
    protected void bindViewHolder(BaseAdapterHelper helper, ProductTenderRecordDataBean.ResultDataBean.TenderRecordDataBean item) {
            String userShowName = item.getUserShowName();
            // The raw add time is turned into a string with String.valueOf before it is formatted
            // to minute precision.
            String addTime = CommonUtils.formatTimestampMinute(String.valueOf(item.getAddtime()));
            // The amount also goes through String.valueOf first, then takes the fixed two-decimal
            // pattern "0.00".
            String account = CommonUtils.formatWithPattern(String.valueOf(item.getAccount()), "0.00");

            helper.setText(R.id.tender_record_listview_user_name, userShowName);
            helper.setText(R.id.tender_record_listview_add_time, addTime);
            helper.setText(R.id.tender_record_listview_account, account);
    }
}
