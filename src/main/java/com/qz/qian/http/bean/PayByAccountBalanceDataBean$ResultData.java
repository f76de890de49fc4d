/*
 * Carries the order number from a balance payment response; each instance is built with, and
 * keeps, its owning PayByAccountBalanceDataBean.
 */
package com.qz.qian.http.bean;

public class PayByAccountBalanceDataBean$ResultData {
    final PayByAccountBalanceDataBean owner;
    public PayByAccountBalanceDataBean$ResultData(final PayByAccountBalanceDataBean owner) {
        this.owner = owner;
    }
    String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
