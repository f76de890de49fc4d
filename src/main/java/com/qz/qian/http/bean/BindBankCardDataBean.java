/*
 * Holds the bind-card response, whose resultData gives an order number and a payment-info object.
 */
package com.qz.qian.http.bean;

/**
 * 绑定银行卡的Data类
 */
public class BindBankCardDataBean extends HttpBeanBase {


    /**
     * resultData : {"orderNo":"123456","paymentInfo":{...}}
     */

    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    public class ResultDataBean {
        /**
         * orderNo : 123456
         * paymentInfo : {...}
         */

        private String orderNo;
        private PaymentInfoDataBean paymentInfo;

        /**
         * orderNo is a String, so it is compared and passed on as text, not as a number.
         */
        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public PaymentInfoDataBean getPaymentInfo() {
            return paymentInfo;
        }

        public void setPaymentInfo(PaymentInfoDataBean paymentInfo) {
            this.paymentInfo = paymentInfo;
        }
    }
}
