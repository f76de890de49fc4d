/*
 * Binds each record of QbbInRecordListFragment's list into a row: a fixed type label from the
 * fragment's string resources, the record's own status text and colour, its amount and its
 * minute-precision time.
 */
package com.qz.qian.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.qz.qian.R;
import com.qz.qian.adapter.BaseAdapterHelper;
import com.qz.qian.adapter.HolderListAdapter;
import com.qz.qian.http.bean.QianBaoBaoRecordListDataBean;
import com.qz.qian.utils.CommonUtils;

class QbbInRecordListAdapter extends HolderListAdapter<QianBaoBaoRecordListDataBean.ResultDataBean.QianBaoBaoRecordDataBean> {
    final QbbInRecordListFragment fragment;

    QbbInRecordListAdapter(QbbInRecordListFragment fragment, Context context, int layoutId) {
        super(context, layoutId);
        this.fragment = fragment;
    }

    @Override protected void bindViewHolder(BaseAdapterHelper helper, QianBaoBaoRecordListDataBean.ResultDataBean.QianBaoBaoRecordDataBean entity) {
        // Row view ids carry the item_qbb_out_record prefix, so the layout id passed to the
        // constructor must contain those ids.
        helper.setText(R.id.item_qbb_out_record_type, fragment.getString(R.string.qbb_record_in_type));
        helper.setText(R.id.item_qbb_out_record_status, entity.getStatusType());
        helper.setTextColorRes(R.id.item_qbb_out_record_status, entity.getStatusTextColor());
        String moneyStr = CommonUtils.formatWithPattern(entity.getMoney(), "0.00");
        // The formatted amount is inserted into the qian_amount_integer string and set as HTML
        // markup, not as plain text.
        helper.setHtml(R.id.item_qbb_out_record_money, fragment.getString(R.string.qian_amount_integer, moneyStr));
        String date = CommonUtils.formatTimestampMinute(entity.getDate());
        // An empty formatted date leaves the time view untouched rather than blanking it.
        if (!TextUtils.isEmpty(date))
            helper.setText(R.id.item_qbb_out_record_time, date);
    }
}
