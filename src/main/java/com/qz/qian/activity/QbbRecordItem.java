/*
 * Holds a date string and an amount string, both set by the constructor and read by
 * QbbRecordAdapter through the getters. The activity reference is stored but not read here.
 */
package com.qz.qian.activity;

class QbbRecordItem {

    final QbbRecordDetailActivity activity;

    public QbbRecordItem(final QbbRecordDetailActivity activity, String date, String amount) {
        this.activity = activity;
        this.date = date;
        this.amount = amount;
    }

    private String date;
    private String amount;

    /**
     * 获取
     *
     * @return amount
     */
    public String getAmount() {
        return amount;
    }

    /**
     * 获取
     *
     * @return date
     */
    public String getDate() {
        return date;
    }
}
