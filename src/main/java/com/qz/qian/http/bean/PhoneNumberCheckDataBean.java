/*
 * Response wrapper for a phone number check; resultData is null until setResultData runs.
 */
package com.qz.qian.http.bean;

public class PhoneNumberCheckDataBean extends HttpBeanBase{
    private PhoneNumberCheckDataBean$PhoneCheckData resultData;

    public PhoneNumberCheckDataBean$PhoneCheckData getResultData() {
        return resultData;
    }

    public void setResultData(PhoneNumberCheckDataBean$PhoneCheckData resultData) {
        this.resultData = resultData;
    }

}
