/*
 * Response wrapper whose public resultData holds the payment-page payload, null until set.
 */
package com.qz.qian.http.bean;

public class PayInfoDataBean extends HttpBeanBase {

    public PayInfoDataBean$ResultDataBean resultData;

    public PayInfoDataBean$ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(PayInfoDataBean$ResultDataBean resultData) {
        this.resultData = resultData;
    }

}
