/*
 * Fills one row of a tender record list from a record bean: name, optional activity tag and invest
 * flag, status, held capital, earnings, debt transfer state and dates. The showWaitInterest flag
 * is fixed at construction and picks pending-earnings or earned-interest display for every row, so
 * one adapter instance serves one kind of list. Each optional view has its visibility set in both
 * branches, so a reused row does not keep another record's state.
 */
package com.qz.qian.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.qz.qian.R;
import com.qz.qian.adapter.BaseAdapterHelper;
import com.qz.qian.adapter.HolderListAdapter;
import com.qz.qian.http.bean.MyTenderRecordListDataBean.ResultDataBean.MyTenderRecordDataBean;
import com.qz.qian.utils.CommonUtils;

public class MyTenderRecordAdapter extends HolderListAdapter<MyTenderRecordDataBean> {

    /**
     * True selects the pending-earnings display: blue status text, the wait-interest amount and
     * its date label. False shows earned interest with the status in the hint color.
     */
    private final boolean showWaitInterest;

    public MyTenderRecordAdapter(Context context, boolean showWaitInterest) {
        super(context, R.layout.qz_my_tender_record_item);
        this.showWaitInterest = showWaitInterest;
    }

    @Override
    protected void bindViewHolder(BaseAdapterHelper helper, MyTenderRecordDataBean item) {
        helper.setText(R.id.qz_product_name, item.getBorrowName());
        // A null or empty flag hides the tag view instead of showing blank text.
        String activityFlag = item.getActivityFlag();
        if (!TextUtils.isEmpty(activityFlag)) {
            helper.setText(R.id.qz_activity_flag, activityFlag);
            helper.setVisible(R.id.qz_activity_flag, true);
        } else {
            helper.setVisible(R.id.qz_activity_flag, false);
        }

        boolean ayfx = item.getIsAyfx();
        if (ayfx) {
            helper.setVisible(R.id.qz_invest_flag, true);
        } else {
            helper.setVisible(R.id.qz_invest_flag, false);
        }
        helper.setText(R.id.qz_product_status_desc, item.getStatusType());
        helper.setTextColorRes(R.id.qz_product_status_desc, showWaitInterest ? R.color.qz_blue_color
                : R.color.qz_hint_color);
        // Amounts are formatted by CommonUtils with the pattern "0.00" and then placed into the
        // qz_money_fmt string. Both interest values are formatted, and showWaitInterest below
        // decides which one reaches the hint.
        String hold = CommonUtils.formatWithPattern(item.getCaptial(), "0.00");
        helper.setText(R.id.qz_product_hold, context.getString(R.string.qz_money_fmt, hold));
        String interest = CommonUtils.formatWithPattern(item.getInterest(), "0.00");
        String waitInterest = CommonUtils.formatWithPattern(item.getWaitInterest(), "0.00");
        if (showWaitInterest) {
            helper.setHtml(R.id.qz_product_hint, context.getString(R.string.qz_wait_earnings, waitInterest));
            helper.setText(R.id.qz_product_earnings, context.getString(R.string.qz_wait_earnings_date));
        } else {
            helper.setHtml(R.id.qz_product_hint, context.getString(R.string.qz_earnings, interest));
            helper.setText(R.id.qz_product_earnings, context.getString(R.string.qz_earnings_date));
        }
        double transferredMoney = item.getTransferredMoney();
        // Debt status 0 hides all three transfer views. Any other status shows the transferred
        // amount and a label: 6 gives the finished label, 7 the cancel label, and 4 or any other
        // value, say 5, keeps the sold label set as the default.
        if(item.getDebtStatus() == 0) {
            helper.setVisible(R.id.qz_product_debt_status, false);
            helper.setVisible(R.id.qz_product_debt_hold, false);
            helper.setVisible(R.id.qz_product_debt_hint, false);
        } else {
            String sold = CommonUtils.formatTwoDecimals(transferredMoney);
            helper.setText(R.id.qz_product_debt_hold, context.getString(R.string.qz_money_fmt, sold));
            String soldDesc = context.getString(R.string.qz_transfer_sold);
            if(item.getDebtStatus() == 4) {
                soldDesc = context.getString(R.string.qz_transfer_sold);
            } else if(item.getDebtStatus() == 6) {
                soldDesc =  context.getString(R.string.qz_transfer_finish);
            } else if(item.getDebtStatus() == 7) {
                soldDesc = context.getString(R.string.qz_cancel);
            }
            // The same label text fills both the hint view and the status view.
            helper.setText(R.id.qz_product_debt_hint, soldDesc);
            helper.setText(R.id.qz_product_debt_status, soldDesc);
            helper.setVisible(R.id.qz_product_debt_status, true);
            helper.setVisible(R.id.qz_product_debt_hold, true);
            helper.setVisible(R.id.qz_product_debt_hint, true);
        }
        // When the formatted day comes back empty, the time view is left as it was. The expiry
        // date below follows the same rule.
        String time = CommonUtils.formatTimestampDay(item.getTenderTime());
        if (!TextUtils.isEmpty(time)) {
            helper.setText(R.id.qz_product_time, context.getString(R.string.qz_buy_fmt, time));
        }
        String repaymenTime = CommonUtils.formatTimestampDay(item.getRepaymenTime());
        if (!TextUtils.isEmpty(repaymenTime)) {
            helper.setText(R.id.qz_product_expire_date, context.getString(R.string.qz_income_date_fmt, repaymenTime));
        }
    }
}
