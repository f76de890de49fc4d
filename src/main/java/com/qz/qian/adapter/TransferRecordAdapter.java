/*
 * Shows transfer records as an expandable list in which every group has exactly one child. Group 0
 * is a placeholder record that addRecords inserts ahead of the first real batch; it is drawn as a
 * summary header from commonData, with an empty spacer as its child. Every other group shows a
 * record's amount, interest and time. Its child shows commonData's rate and dates, the record's
 * interest days, and an agreement link that reaches openAgreement through AgreementClickListener.
 * clear and addRecords manage the shared records list and commonData for reloading and paging.
 */
package com.qz.qian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.activity.WebViewActivity;
import com.qz.qian.http.api.ApiUrlBuilder;
import com.qz.qian.http.bean.TransferRecordListBean;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.Logger;

import java.util.List;

/**
 * 投资记录数据适配器
 */
public class TransferRecordAdapter extends BaseExpandableListAdapter {
    private static final String TAG = TransferRecordAdapter.class.getSimpleName();
    /**
     * The list is supplied by the caller and changed in place by clear and addRecords. Once any
     * records have been added, index 0 holds the header placeholder.
     */
    private List<TransferRecordListBean.ResultData.TenderRecord> records;
    private Context context;
    /**
     * Package-visible so AgreementClickListener can read the borrow id. It is replaced on every
     * addRecords call and set to null by clear.
     */
    TransferRecordListBean.CommonData commonData;

    public TransferRecordAdapter(Context context, List<TransferRecordListBean.ResultData.TenderRecord> records,
            TransferRecordListBean.CommonData commonData) {
        this.context = context;
        this.records = records;
        this.commonData = commonData;
    }

    @Override
    public int getGroupCount() {
        return records.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return records.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each record has one child: the spacer under the header, or the detail row under a
        // record.
        return 1;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child's data is the group's own record.
        return records.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // The header type applies only to position 0, matching the placeholder record that
        // addRecords puts there.
        if (groupPosition == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getGroupTypeCount() {
        // Two types let the list recycle header views and record views separately, so a recycled
        // view's tag has the holder class expected for its type.
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        if (groupPosition == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getChildTypeCount() {
        // Spacer and detail children are recycled separately, in the same way as groups.
        return 2;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (getGroupType(groupPosition) == 0) { //header
            HeaderViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.row_transfer_record_header, parent, false);
                holder = new HeaderViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.header_text);
                holder.summaryView = (TextView) convertView.findViewById(R.id.header_text2);
                convertView.setTag(holder);
            } else {
                holder = (HeaderViewHolder) convertView.getTag();
            }
            // The header text comes only from commonData, not from the placeholder record at index
            // 0.
            holder.titleView.setText(context.getString(R.string.transfer_record_times, commonData.tenderTimes));

            String totalHuishou = CommonUtils.formatTwoDecimals(commonData.totalInterest);
            holder.summaryView.setText(context.getString(R.string.transfer_record_total_interest, totalHuishou));

            convertView.setOnClickListener(new TransferHeaderClickListener(this));

        } else { //group
            RecordViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.row_transfer_record, parent, false);
                holder = new RecordViewHolder();

                holder.clickArea = convertView.findViewById(R.id.transfer_normal_container);

                holder.amountView = (TextView) convertView.findViewById(R.id.transfer_amount);
                holder.interestView = (TextView) convertView.findViewById(R.id.transfer_interest);
                holder.dateView = (TextView) convertView.findViewById(R.id.transfer_time);
                holder.arrowView = (ImageView) convertView.findViewById(R.id.transfer_arrow);

                convertView.setTag(holder);
            } else {
                holder = (RecordViewHolder) convertView.getTag();
            }

            holder.clickArea.setOnClickListener(new RecordRowClickListener(this));

            TransferRecordListBean.ResultData.TenderRecord record = records.get(groupPosition);

            String amountStr = CommonUtils.formatTwoDecimals(record.getAccount());
            String interestStr = CommonUtils.formatTwoDecimals(record.getInterest());

            holder.amountView.setText(context.getString(R.string.transfer_total_amount, amountStr));
            holder.interestView.setText(context.getString(R.string.transfer_interest_amount, interestStr));
            holder.dateView.setText(CommonUtils.formatTimestampMinute(record.getAddTime() + ""));

            // An expanded group shows the down arrow, and a collapsed group shows the up arrow.
            if (isExpanded) {
                holder.arrowView.setImageResource(R.drawable.ic_arrow_down);
            } else {
                holder.arrowView.setImageResource(R.drawable.ic_arrow_up);
            }
        }
        return convertView;
    }

    @Override public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Only group 0's child is the spacer, and it binds no data.
        if (getChildType(groupPosition, childPosition) == 0) {
            //space child
            EmptyViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.row_transfer_record_empty, parent, false);
                holder = new EmptyViewHolder();
                convertView.setTag(holder);
            } else {
                holder = (EmptyViewHolder) convertView.getTag();
            }
        } else {
            ChildRecordViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.row_transfer_record_detail_child, parent, false);
                holder = new ChildRecordViewHolder();
                holder.interestRateView = (TextView) convertView.findViewById(R.id.transfer_child_yearly_rate);
                holder.startDateView = (TextView) convertView.findViewById(R.id.transfer_child_start_date);
                holder.endDateView = (TextView) convertView.findViewById(R.id.transfer_child_end_date);
                holder.interestDaysView = (TextView) convertView.findViewById(R.id.transfer_child_interest_days);
                holder.statusView = (TextView) convertView.findViewById(R.id.transfer_child_protocol_check);
                convertView.setTag(holder);
            } else {
                holder = (ChildRecordViewHolder) convertView.getTag();
            }

            TransferRecordListBean.ResultData.TenderRecord record = records.get(groupPosition);

            // The rate, start date and end date are shared by all records through commonData; only
            // the interest days come from the record.
            String interestRateStr = CommonUtils.formatTwoDecimals(commonData.apr);
            holder.interestRateView.setText(interestRateStr + "%");
            holder.startDateView.setText(CommonUtils.formatTimestampDay(commonData.transferDate + ""));
            holder.endDateView.setText(CommonUtils.formatTimestampDay(commonData.repayTime + ""));
            holder.interestDaysView.setText(record.getInterestDay() + "");

            // The listener captures this record, so the agreement opened belongs to the tender of
            // the row that was clicked.
            holder.statusView.setOnClickListener(new AgreementClickListener(this, record));
        }

        return convertView;
    }

    /**
     * Builds the agreement URL for one tender under a borrow, logs it at debug level, and opens it
     * in WebViewActivity under the agreement title.
     */
    void openAgreement(String tenderId, String borrowId) {
        String url = ApiUrlBuilder.getInstance(context).buildProtocolUrl(context, tenderId, borrowId);
        Logger.logDebug(TAG, "协议url = " + url);
        String title = context.getString(R.string.agreement_title);
        WebViewActivity.start(context, title, url);
    }

    @Override public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    //用于从头部重新加载数据
    public void clear() {
        // With records emptied the list has no groups, so no view reads the null commonData before
        // the next addRecords. When records is null, nothing is cleared or refreshed.
        commonData = null;
        if (records != null) {
            records.clear();
            notifyDataSetChanged();
        }
    }

    //用于从底部加载更多
    public void addRecords(List<TransferRecordListBean.ResultData.TenderRecord> records, TransferRecordListBean.CommonData commonData) {
        // commonData is replaced even when records is null or the batch is empty.
        this.commonData = commonData;
        if (this.records != null) {
            // The blank placeholder is inserted only when a non-empty batch arrives at an empty
            // list, so the header row appears only once records exist. For example, clear followed
            // by a batch of 3 gives 4 groups: the header and the 3 records.
            if (records != null && records.size() > 0 && this.records.isEmpty()) {
                //第一次加入记录时,先加入一条空记录作为头部
                this.records.add(new TransferRecordListBean.ResultData.TenderRecord());
            }
            if (records != null) {
                this.records.addAll(records);
            }
            // Refreshes even for an empty batch, so the header reflects the new commonData.
            notifyDataSetChanged();
        }
    }
}
