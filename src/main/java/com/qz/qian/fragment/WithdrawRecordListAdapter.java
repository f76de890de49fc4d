/*
 * Renders WithdrawRecordListFragment's list, where each entry is either a withdrawal record or a
 * section header, chosen by its data type. Both kinds share one layout, and binding shows one of
 * two sub-views while hiding the other. Records show the fee and amount formatted to two decimals,
 * the time to the minute, and a status text colored by its bean.
 */
package com.qz.qian.fragment;

import android.content.Context;

import com.qz.qian.R;
import com.qz.qian.adapter.BaseAdapterHelper;
import com.qz.qian.adapter.HolderListAdapter;
import com.qz.qian.http.bean.WithdrawRecordListItemViewDataBean;
import com.qz.qian.utils.CommonUtils;

class WithdrawRecordListAdapter extends HolderListAdapter<WithdrawRecordListItemViewDataBean> {

    final WithdrawRecordListFragment fragment;

    WithdrawRecordListAdapter(WithdrawRecordListFragment fragment, Context context, int layoutRes) {
        super(context, layoutRes);
        this.fragment = fragment;
    }

    @Override
    public int getViewTypeCount() {
        // Android requires getItemViewType to return a value from 0 up to this count minus one, so
        // data types must be 0 or 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return this.fragment.adapter.getItem(position).getDataType();
    }

    @Override
    public boolean isHeader(int position) {
        // Only the first position is reported to HolderListAdapter as a header, whatever that
        // entry's data type is.
        return position == 0;
    }

    @Override
    protected void bindViewHolder(BaseAdapterHelper helper, WithdrawRecordListItemViewDataBean viewData) {
        // Type 1 is a record; any other type is bound as a header.
        if (viewData.getDataType() == 1) {
            helper.setVisible(R.id.item_record_content, true);
            helper.setVisible(R.id.item_record_header, false);
            helper.setText(R.id.item_record_money_fee, this.fragment.getString(R.string.fee_withdraw, CommonUtils.formatWithPattern(viewData.getDataBean().getFee(), "0.00")));
            helper.setText(R.id.item_record_money_withdraw, CommonUtils.formatWithPattern(viewData.getDataBean().getMoney(), "0.00") + this.fragment.getString(R.string.yuan));
            helper.setText(R.id.item_record_time, CommonUtils.formatTimestampMinute(viewData.getDataBean().getAddtime()));
            helper.setText(R.id.item_record_status, viewData.getDataBean().getStatusDesc());
            helper.setTextColor(R.id.item_record_status, viewData.getDataBean().getColor(this.fragment.getActivity()));
            return;
        }
        helper.setVisible(R.id.item_record_content, false);
        helper.setVisible(R.id.item_record_header, true);
        helper.setText(R.id.item_record_header_title, viewData.getTagTitle());
    }
}
