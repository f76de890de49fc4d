/*
 * Holds the identity-check response, whose resultData carries a single passCode string that stays
 * null until set.
 */
package com.qz.qian.http.bean;

/**
 * 检查实名认证的数据Data类
 */
public class CheckIdentityDataBean extends HttpBeanBase {

    /**
     * resultData : {"passCode":"uid"}
     */

    private ResultData resultData;

    public ResultData getResultData() {
        return resultData;
    }

    public void setResultData(ResultData resultData) {
        this.resultData = resultData;
    }

    public class ResultData {
        /**
         * passCode : uid
         */

        String passCode;

        public String getPassCode() {
            return passCode;
        }

        public void setPassCode(String passCode) {
            this.passCode = passCode;
        }
    }
}
