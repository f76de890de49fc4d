/*
 * Holds the payment-result query response, in which resultData.status is a code from 0 to 3 kept
 * as text.
 */
package com.qz.qian.http.bean;

/**
 * 对投资结果进行查询的返回值
 */
public class GetPayResultDataBean extends HttpBeanBase {

    /**
     * 正在加载
     */
    public static final int RESULT_CODE_LOADING = 2;

    /**
     * RESULT_CODE_LOADING is an int while status is a String, so matching them needs status
     * converted first, and Integer.parseInt throws for null or non-numeric text.
     */
    public ResultData resultData;

    public ResultData getResultData() {
        return resultData;
    }

    public void setResultData(ResultData resultData) {
        this.resultData = resultData;
    }


    public class ResultData {

        /**
         * 0:失败
         * 1:成功
         * 2：加载中，显示正在加载提示
         * 3：支付中，显示支付中提示
         */
        String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
