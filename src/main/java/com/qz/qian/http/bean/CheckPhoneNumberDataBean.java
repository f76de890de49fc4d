/*
 * Holds the phone-number check response, in which resultData.phoneExist is "1" when the number
 * already exists and "0" when it does not.
 */
package com.qz.qian.http.bean;

/**
 * 检查手机号码可用性的Data类
 */
public class CheckPhoneNumberDataBean extends HttpBeanBase {

    /**
     * resultData : {"phoneExist":"0"}
     */

    public ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    public class ResultDataBean {
        /**
         * phoneExist : 0
         * 1:已存在
         * 0：不存在
         */

        String phoneExist;

        /**
         * Returns text, so callers compare it with "1" or "0" as strings; null means the field was
         * never set.
         */
        public String getPhoneExist() {
            return phoneExist;
        }

        public void setPhoneExist(String phoneExist) {
            this.phoneExist = phoneExist;
        }
    }
}
