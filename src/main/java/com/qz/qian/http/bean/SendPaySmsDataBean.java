/*
 * Carries the reply to a payment SMS request: a bank channel code, an order number and a
 * phone-required code. The outer bean only holds the nested result.
 */
package com.qz.qian.http.bean;

public class SendPaySmsDataBean extends HttpBeanBase {

    private ResultDataBean resultData;


    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    /**
     * Non-static inner class, so building one in code needs an enclosing SendPaySmsDataBean
     * instance.
     */
    public class ResultDataBean {

        public int getBankChannel() {
            return bankChannel;
        }

        public void setBankChannel(int bankChannel) {
            this.bankChannel = bankChannel;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getNeedPhone() {
            return needPhone;
        }

        public void setNeedPhone(int needPhone) {
            this.needPhone = needPhone;
        }

        /**
         * Package-private, so same-package code can bypass the accessors. Unset ints read as 0 and
         * orderNo as null.
         */
        int bankChannel;
        String orderNo;
        int needPhone;
    }
}
