/*
 * Binds each withdrawal record to a row of QbbOutRecordListFragment's list. A row shows the status
 * text and colour, the amount, and the date to the minute.
 */
package com.qz.qian.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.qz.qian.R;
import com.qz.qian.adapter.BaseAdapterHelper;
import com.qz.qian.adapter.HolderListAdapter;
import com.qz.qian.http.bean.QianBaoBaoRecordListDataBean.ResultDataBean.QianBaoBaoRecordDataBean;
import com.qz.qian.utils.CommonUtils;

/**
 * 转出记录列表适配器
 */
class OutRecordListAdapter extends HolderListAdapter<QianBaoBaoRecordDataBean> {
    final QbbOutRecordListFragment fragment;

    OutRecordListAdapter(QbbOutRecordListFragment fragment, Context context, int layoutId) {
        super(context, layoutId);
        this.fragment = fragment;
    }


    @Override
    protected void bindViewHolder(BaseAdapterHelper helper, QianBaoBaoRecordDataBean dataItem) {
        helper.setText(R.id.tv_status, dataItem.getStatusType());
        helper.setTextColorRes(R.id.tv_status, dataItem.getStatusTextColor());
        String money = dataItem.getMoney();
        // The amount goes through the pattern 0.00, is placed into the yuan_content resource, and
        // is then set as HTML so markup in that resource takes effect.
        money = CommonUtils.formatWithPattern(money, "0.00");
        money = fragment.getString(R.string.yuan_content, money);
        helper.setHtml(R.id.money_text, money);

        String date = CommonUtils.formatTimestampMinute(dataItem.getDate());
        // An empty formatted date leaves the view's current text as it was.
        if (!TextUtils.isEmpty(date)) {
            helper.setText(R.id.date_text, date);
        }
    }
}
