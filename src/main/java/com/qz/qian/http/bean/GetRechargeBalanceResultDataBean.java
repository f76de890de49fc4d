/*
 * Holds the recharge result query response, in which resultData.status carries one of the STATUS_*
 * codes 0, 1 or 2 as text.
 */
package com.qz.qian.http.bean;

/**
 * 获取充值后的查询结果
 */
public class GetRechargeBalanceResultDataBean extends HttpBeanBase {

    /**
     * ID状态：失败
     */
    public static final int STATUS_FAILD = 0;
    /**
     * ID状态：成功
     */
    public static final int STATUS_SUCCESS = 1;
    /**
     * ID状态：充值中
     */
    public static final int STATUS_LOADING = 2;

    /**
     * The STATUS_* constants are ints and status is a String, so comparisons need status converted
     * first; for example "2" matches STATUS_LOADING only after it is parsed to 2.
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
