/*
 * Draws a repayment plan as a vertical timeline, using one fixed row layout. The first row opens
 * the line with a red point, the repay date and a tender-success label. The last row closes it
 * with only a top line, and rows in between keep both lines. From the second row on, the point and
 * line colours are red when the item's isRepaid is 1 and gray otherwise, and bindDetails fills in
 * the date, period, capital and interest text.
 */
package com.qz.qian.adapter;

import android.content.Context;

import com.qz.qian.R;
import com.qz.qian.http.bean.RepayPlanDataBean;
import com.qz.qian.utils.CommonUtils;

/**
 * 还款计划列表适配器
 */
public class RepayPlanAdapter extends HolderListAdapter<RepayPlanDataBean.RepayPlanItemBean> {

    private Context context3;

    public RepayPlanAdapter(Context context) {
        super(context, R.layout.row_repayplan_single);
        context3 = context;
    }

    @Override
    protected void bindViewHolder(BaseAdapterHelper helper, RepayPlanDataBean.RepayPlanItemBean item) {

        //是否已还款的flag
        boolean isRepaid;
        // Position 0 is tested first, so a plan with a single item is drawn as a first row, with
        // no top line and no details.
        if (helper.getPosition() == 0) { //第一项
            helper.setVisible(R.id.top_line, false);
            helper.setVisible(R.id.bottom_line, true);
            helper.setBackgroundColor(R.id.bottom_line, context3.getResources().getColor(R.color.red_normal));
            helper.setImageResource(R.id.points_image, R.drawable.ic_red_point);

            String date = CommonUtils.formatTimestampDay(item.getRepayDate() + "");
            helper.setText(R.id.lefttv, date);
            helper.setText(R.id.righttv, context3.getString(R.string.tender_success));
        } else if (helper.getPosition() == getCount() - 1) { //最后一项
            helper.setVisible(R.id.top_line, true);
            helper.setVisible(R.id.bottom_line, false);

            // Only the value 1 counts as repaid; any other value gets the gray style.
            if (item.getIsRepaid() == 1) { //已还款
                helper.setBackgroundColor(R.id.top_line, context3.getResources().getColor(R.color.red_normal));
                helper.setImageResource(R.id.points_image, R.drawable.ic_red_point);
            } else {
                helper.setBackgroundColor(R.id.top_line, context3.getResources().getColor(R.color.gray_light));
                helper.setImageResource(R.id.points_image, R.drawable.ic_gray_point);
            }

            bindDetails(helper, item);
        } else {
            //中间项也需要处理是否is_repaid的样式

            isRepaid = (item.getIsRepaid() == 1);
            applyRepaidStyle(helper, isRepaid);
            bindDetails(helper, item);
        }
    }

    /**
     * 按是否已还款设置中间项的圆点和连线样式
     */
    private void applyRepaidStyle(BaseAdapterHelper helper, boolean isRepaid) {
        // Both lines are made visible because a recycled row may have had one hidden while it
        // served as a first or last row.
        helper.setVisible(R.id.top_line, true);
        helper.setVisible(R.id.bottom_line, true);
        if (isRepaid) {
            helper.setImageResource(R.id.points_image, R.drawable.ic_red_point);
            helper.setBackgroundColor(R.id.top_line, context3.getResources().getColor(R.color.red_normal));
            helper.setBackgroundColor(R.id.bottom_line, context3.getResources().getColor(R.color.red_normal));
        } else {
            helper.setImageResource(R.id.points_image, R.drawable.ic_gray_point);
            helper.setBackgroundColor(R.id.top_line, context3.getResources().getColor(R.color.gray_light));
            helper.setBackgroundColor(R.id.bottom_line, context3.getResources().getColor(R.color.gray_light));
        }
    }

    /**
     * Sets the left text to the formatted repay day with the period. Sets the right text to the
     * capital and interest, each formatted to two decimals.
     */
    private void bindDetails(BaseAdapterHelper helper, RepayPlanDataBean.RepayPlanItemBean item) {
        String time = CommonUtils.formatTimestampDay(item.getRepayDate() + "");
        String date = context3.getString(R.string.date_and_period, time, item.getPeriod());
        String details = context3.getString(R.string.capital_and_interest, CommonUtils.formatTwoDecimals(item.getCapital()),
                CommonUtils.formatTwoDecimals(item.getInterest()));
        helper.setText(R.id.lefttv, date);
        helper.setText(R.id.righttv, details);
    }
}
