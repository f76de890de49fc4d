/*
 * One computed row of TenderPlanAdapter's schedule. recalculate creates it, and may later
 * overwrite amount when it moves the total interest to the last row.
 */
package com.qz.qian.adapter;

class TenderPlanRow {
    final TenderPlanAdapter adapter;
    String date; //日期
    String interestText; //本金栏显示的文本
    double amount; //利息数目

    public TenderPlanRow(TenderPlanAdapter adapter,String date, String interestText, double amount) {
        this.adapter = adapter;
        this.date = date;
        this.interestText = interestText;
        this.amount = amount;
    }
}
