/*
 * Holds, inside resultData, the order number returned before the recharge flow starts.
 */
package com.qz.qian.http.bean;

/**
 * 走充值流程前，获取订单号的逻辑
 */
public class GetPayOrderDataBean extends HttpBeanBase {


    private GetPayOrderResult resultData;

    public GetPayOrderResult getResultData() {
        return resultData;
    }

    public void setResultData(GetPayOrderResult resultData) {
        this.resultData = resultData;
    }

    public class GetPayOrderResult {

        /**
         * 投资订单
         */
        String orderNo;

        /**
         * Returns the order number as text, or null if it was never set.
         */
        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }
}
