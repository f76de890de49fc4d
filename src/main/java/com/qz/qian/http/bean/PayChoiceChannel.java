/*
 * Wraps the response to a pay channel choice. Its int constants name the codes found in the fields
 * of PayChannelResultData.
 */
package com.qz.qian.http.bean;

public class PayChoiceChannel extends HttpBeanBase {
    public static final int PAY_CHANNEL_NORMAL = 1;
    public static final int NO_NEED_PHONE_NUMBER = 0;
    public static final int IS_NEED_PHONE_NUMBER = 1;
    public static final int BANK_STATUS_WORKING = 0;
    public static final int BANK_STATUS_NOT_WORK = 1;

    /**
     * PAY_CHANNEL_NORMAL and PAY_CHANNEL_LIANLIAN are both 1, so a code compared with either gives
     * the same result. The bank channel codes 201 and 301 are distinct from 2 and 3.
     */
    public static final int PAY_CHANNEL_LIANLIAN = 1;
    public static final int PAY_CHANNEL_LIANDONG_WITHHOLDING = 2;
    public static final int PAY_BANK_CHANNEL_LIANDONG_WITHHOLDING_FIRST = 201;
    public static final int PAY_BANK_CHANNEL_LIANDONG_SHORTOUT = 3;
    public static final int PAY_BANK_CHANNEL_LIANDONG_SHORTOUT_FIRST = 301;

    public PayChoiceChannel$PayChannelResultData getResultData() {
        return resultData;
    }

    public void setResultData(PayChoiceChannel$PayChannelResultData resultData) {
        this.resultData = resultData;
    }

    public PayChoiceChannel$PayChannelResultData resultData;
}
