/*
 * Binds BalanceRecordsListActivity's rows, each either a record (data type 1) or a separator
 * carrying a tag title, into one layout whose two sub-views are toggled. The activity's pageType
 * picks the record format. Page type 1 shows a signed, colored amount plus the balance after the
 * deal; any other page type shows the signed total in the balance view.
 */
package com.qz.qian.activity;

import android.content.Context;

import com.qz.qian.R;
import com.qz.qian.adapter.BaseAdapterHelper;
import com.qz.qian.adapter.HolderListAdapter;
import com.qz.qian.http.bean.BalanceRecordListItemViewDataBean;
import com.qz.qian.utils.CommonUtils;

class BalanceRecordsListAdapter extends HolderListAdapter<BalanceRecordListItemViewDataBean> {

    final BalanceRecordsListActivity activity;

    BalanceRecordsListAdapter(BalanceRecordsListActivity activity, Context context, int layoutId) {
        super(context, layoutId);
        this.activity = activity;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * The type is read through the activity's adapter field, and ListView requires it to be 0 or 1
     * here because getViewTypeCount reports 2.
     */
    @Override
    public int getItemViewType(int position) {
        return activity.adapter.getItem(position).getDataType();
    }

    @Override
    public boolean isHeader(int position) {
        return position == 0;
    }

    @Override
    protected void bindViewHolder(BaseAdapterHelper helper, BalanceRecordListItemViewDataBean item) {

        // Both sub-views live in the same row layout, so each bind sets both visibilities to undo
        // what a reused row last showed.
        if (item.getDataType() == 1) {
            helper.setVisible(R.id.rb_record_list_item, true);
            helper.setVisible(R.id.rb_record_list_separator, false);
            helper.setText(R.id.rb_name_tv, item.getDataBean().getTitle());
            helper.setText(R.id.rb_date_tv,
                    CommonUtils.formatTimestampMinute(item.getDataBean().getDate()));
            if (activity.pageType == 1) {
                String latestBalance = CommonUtils.formatWithPattern(item.getDataBean().getLatestBalance(),
                        "0.00");
                helper.setText(R.id.rb_recored_balance_tv,
                        activity.getString(R.string.format_record_balance, latestBalance));
                String prefix = "";
                // Type 1 is shown with a minus sign and type 2 with a plus sign; any other type
                // gets no sign and no color change.
                if (1 == item.getDataBean().getType()) {
                    prefix = "-";
                    helper.setTextColor(R.id.rb_amount_tv, activity.getResources().getColor(R.color.lagrelly));
                } else if (2 == item.getDataBean().getType()) {
                    prefix = "+";
                    helper.setTextColor(R.id.rb_amount_tv, activity.getResources().getColor(R.color.colorAccent));
                }
                helper.setText(R.id.rb_amount_tv, prefix + CommonUtils.formatWithPattern("" +
                                item.getDataBean().getDealMoney(),
                        "0.00"));
            } else {
                String prefix = "";
                if (1 == item.getDataBean().getType()) {
                    prefix = "-";
                    helper.setTextColor(R.id.rb_recored_balance_tv, activity.getResources().getColor(R.color.lagrelly));
                } else if (2 == item.getDataBean().getType()) {
                    prefix = "+";
                    helper.setTextColor(R.id.rb_recored_balance_tv, activity.getResources().getColor(R.color.colorAccent));
                }
                double dealMoney = item.getDataBean().getDealMoney();
                double extMoney = item.getDataBean().getExtMoney();
                // Positive extra money is folded into the shown figure: a deal of 100 with extra
                // 5.5 is formatted from 105.5 with the 0.00 pattern; zero or negative extra is
                // ignored.
                if (extMoney > 0)
                    dealMoney += extMoney;

                helper.setText(R.id.rb_recored_balance_tv, prefix + CommonUtils.formatWithPattern("" + dealMoney,
                        "0.00"));
            }
        } else {
            helper.setVisible(R.id.rb_record_list_item, false);
            helper.setVisible(R.id.rb_record_list_separator, true);
            helper.setText(R.id.item_balance_records_list_content_tag, item.getTagTitle());
        }
    }
}
