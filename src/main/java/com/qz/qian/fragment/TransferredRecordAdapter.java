/*
 * Binds each transferred tender of TransferredRecordListFragment to a row. A row shows the borrow
 * name, a status text and colour chosen from the numeric status, the apply date to the minute and
 * the transfer amount. The description block appears on the first row only.
 */
package com.qz.qian.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.qz.qian.R;
import com.qz.qian.adapter.BaseAdapterHelper;
import com.qz.qian.adapter.HolderListAdapter;
import com.qz.qian.http.bean.TransferredTenderListBean.ResultData.TransferredTenderBean;
import com.qz.qian.utils.CommonUtils;

/**
 * 已转让list的适配器
 */
class TransferredRecordAdapter extends HolderListAdapter<TransferredTenderBean> {
    final TransferredRecordListFragment fragment;

    TransferredRecordAdapter(TransferredRecordListFragment fragment, Context context, int layoutId) {
        super(context, layoutId);
        this.fragment = fragment;
    }

    @Override
    protected void bindViewHolder(BaseAdapterHelper helper, TransferredTenderBean dataItem) {
        // 显示"转让信息描述"的row
        if (helper.getPosition() == 0) {
            // Position 0 shows the description block and every other row hides it; setting it both
            // ways on each bind keeps recycled rows correct.
            helper.getView(R.id.transfer_description).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.transfer_description).setVisibility(View.GONE);
        }

        // 标的名字
        helper.setText(R.id.tv_transferred_name, dataItem.getBorrowName());
        // 转让状态
        int tradeStatus = dataItem.getStatus();
        // Statuses 0 and 1 show their text in status_gray, and statuses 3 and 2 show theirs in the
        // red title colour. Any other value, e.g. 5, gets empty text in the red colour.
        String tradeStatusText;
        int color;
        if (tradeStatus == 0) {
            tradeStatusText = fragment.getString(R.string.trade_status_waiting);
            color = R.color.status_gray;
        } else if (tradeStatus == 1) {
            tradeStatusText = fragment.getString(R.string.trade_status_trading);
            color = R.color.status_gray;
        } else if (tradeStatus == 3) {
            tradeStatusText = fragment.getString(R.string.trade_status_traded);
            color = R.color.mi_color_red_fund_title;
        } else if (tradeStatus == 2) {
            tradeStatusText = fragment.getString(R.string.trade_status_cancelled);
            color = R.color.mi_color_red_fund_title;
        } else {
            tradeStatusText = "";
            color = R.color.mi_color_red_fund_title;
        }
        helper.setText(R.id.tv_transfer_status, tradeStatusText);
        helper.setTextColorRes(R.id.tv_transfer_status, color);

        // 申请日期
        String date = CommonUtils.formatTimestampMinute(String.valueOf(dataItem.getApplyDate()));
        // The numeric apply date is turned into a string before formatting. An empty result clears
        // the view, so a recycled row never keeps an older date.
        if (!TextUtils.isEmpty(date)) {
            helper.setText(R.id.transfer_date_text, date);
        } else {
            helper.setText(R.id.transfer_date_text, "");
        }
        // 转让金额
        String money = CommonUtils.formatTwoDecimals(dataItem.getMoney());
        // The amount, formatted to two decimals, fills the transfer_apply_money resource.
        helper.setText(R.id.transfer_money_text, fragment.getString(R.string.transfer_apply_money, money));

    }
}
