/*
 * Adds one payload to HttpBeanBase. resultData is public, so it can be replaced without the
 * setter, and it stays null until set.
 */
package com.qz.qian.http.bean;

/**
 * 利用账户余额发起投资接口返回的数据
 */
public class PayByAccountBalanceDataBean extends HttpBeanBase{
    public PayByAccountBalanceDataBean$ResultData resultData;

    public PayByAccountBalanceDataBean$ResultData getResultData() {
        return resultData;
    }

    public void setResultData(PayByAccountBalanceDataBean$ResultData resultData) {
        this.resultData = resultData;
    }
}
