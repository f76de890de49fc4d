/*
 * Shows an investment's repayment schedule in date, capital and interest columns. The data comes
 * either from ready-made plan items or from a schedule computed here, and fromTenderPlan decides
 * which source getCount and getView read. In computed mode, recalculate splits the total interest
 * across the given repayment dates into rows, and setPrincipal rebuilds those rows for a new
 * principal. In plan-item mode, the dates list and the rows are not used, and getView formats each
 * item directly.
 */
package com.qz.qian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qz.qian.R;
import com.qz.qian.http.bean.TenderPlanBean;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.TimeUtils;

import java.util.ArrayList;

public class TenderPlanAdapter extends BaseAdapter {

    private Context context;
    private double principal;
    private double totalInterest;
    private double paidInterest;
    private double annualRate;
    private ArrayList<String> dates;
    private String startDate;
    private boolean adjustFirst;
    private int days;
    private ArrayList<TenderPlanBean.TenderPlanItem> planItems = new ArrayList<>();
    private boolean fromTenderPlan; //是否直接使用传入的投资计划数据
    private ArrayList<TenderPlanRow> rows = new ArrayList<>();

    public TenderPlanAdapter(Context context, double principal, double annualRate, ArrayList<String> dates, String startDate, boolean adjustFirst, int days) {
        this.context = context;
        this.principal = principal;
        this.annualRate = annualRate;
        this.dates = dates;
        this.startDate = startDate;
        this.adjustFirst = adjustFirst;
        this.days = days;
        fromTenderPlan = false;

        recalculate();
    }

    /**
     * 直接使用已有投资计划数据的构造方法
     */
    public TenderPlanAdapter(Context context, ArrayList<TenderPlanBean.TenderPlanItem> planItems) {
        this.context = context;
        this.planItems = planItems;
        fromTenderPlan = true;
        notifyDataSetChanged();
    }

    public void setPrincipal(double principal) {
        this.principal = principal;
        totalInterest = this.principal * days * annualRate / 36500.0;
        paidInterest = 0;
        recalculate();
        notifyDataSetChanged();
    }

    private void recalculate() {
        // annualRate is a percentage and the year counts 365 days. For example, a principal of
        // 10000 at 8 for 30 days gives 10000 × 30 × 8 / 36500 ≈ 65.75.
        totalInterest = principal * days * annualRate / 36500.0;
        paidInterest = 0;
        TenderPlanRow planRow;

        rows.clear();
        boolean isLastLessThanZero = false;
        for (int i = 0; i < dates.size(); i++) {
            String lastTime;
            // The first period runs from the start date, and each later period runs from the
            // previous repayment date.
            if (i == 0) {
                lastTime = TimeUtils.formatDateTime(startDate);
            } else {
                lastTime = dates.get(i - 1);
            }
            String presentTime = dates.get(i);

            long lastTimeN = 0;
            if (!TextUtils.isEmpty(lastTime)) {
                lastTimeN = TimeUtils.parseDateTime(lastTime);
            }
            // With adjustFirst set, a period that begins before startDate is made to begin at
            // startDate. startDate must be a numeric string for this parse, and an empty lastTime
            // counts as 0 in this test.
            if (adjustFirst && lastTimeN < Long.parseLong(startDate)) {
                lastTime = TimeUtils.formatDateTime(startDate);

            }

            double _interest;
            String date = TimeUtils.getDatePart(dates.get(i));
            String interestString = "- -";

            // The final period shows the principal in the capital column. It takes whatever
            // interest the earlier periods left over, clamped at 0.
            if (i == dates.size() - 1) {
                //最后一期,本金栏显示本金
                interestString = CommonUtils.formatTwoDecimals(principal);

                double remain = totalInterest - paidInterest;
                if (remain < 0) {
                    remain = 0;
                    isLastLessThanZero = true;
                }

                _interest = remain;
            } else {
                //非最后一期,利息按天数算
                _interest = Double.parseDouble(calcInterest(lastTime, presentTime));
                paidInterest += _interest;

                // Once paid interest reaches the total, this row shows 0, but its full amount
                // stays counted in paidInterest.
                if (totalInterest <= paidInterest) {
                    _interest = 0;
                }
            }

            planRow = new TenderPlanRow(this, date, interestString, _interest);
            rows.add(planRow);
        }

        // If the earlier periods overshot the total, the whole total moves to the last row. For
        // example, with a total of 65.75 and earlier periods of 40 and 30, the rows first become
        // 40, 0 and 0, and then 0, 0 and 65.75.
        if (isLastLessThanZero) {
            for (int i = 0; i < rows.size(); i++) {
                TenderPlanRow planRow1 = rows.get(i);
                if (i != rows.size() - 1) {
                    planRow1.amount = 0;
                } else {
                    planRow1.amount = totalInterest;
                }
            }
        }
    }

    @Override
    public int getCount() {
        // Plan-item mode counts the items, and computed mode counts the dates, which match the
        // rows one to one.
        return fromTenderPlan ? planItems.size() : dates.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TenderPlanViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_tender_plan, null);

            holder = new TenderPlanViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (TenderPlanViewHolder) convertView.getTag();
        }

        if (fromTenderPlan) {
            // 使用传入的投资计划数据
            TenderPlanBean.TenderPlanItem item = planItems.get(position);

            holder.dateView.setText(CommonUtils.formatTimestampDay("" + item.getRepayTime()));
            holder.capitalView.setText(CommonUtils.formatTwoDecimals(item.getCapital()));
            holder.interestView.setText(CommonUtils.formatTwoDecimals(item.getInterst()));
        } else {
            // 使用计算出的投资计划
            TenderPlanRow planRow = rows.get(position);
            holder.dateView.setText(planRow.date);
            // The capital column shows interestText: the principal on the last row and a dash
            // placeholder on every other row.
            holder.capitalView.setText(planRow.interestText);
            holder.interestView.setText(CommonUtils.formatTwoDecimals(planRow.amount));
        }

        return convertView;
    }

    /**
     * 计算两个日期间天数产生的利息,格式化为两位小数
     */
    private String calcInterest(String startTime, String endTime) {
        double _interest = TimeUtils.daysBetween(startTime, endTime) * annualRate * principal / 36500.0;

        return CommonUtils.formatTwoDecimals(_interest);
    }

}
