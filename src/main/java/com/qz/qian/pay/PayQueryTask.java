/*
 * A Runnable that, when run, asks PayManager for the outcome of one payment, using the order data
 * stored at construction.
 */
package com.qz.qian.pay;

class PayQueryTask implements Runnable {

    final PayManager manager;
    final int payType;
    final PayInfoData payInfo;
    final String orderNo;

    PayQueryTask(PayManager manager, int payType, PayInfoData payInfo, String orderNo) {
        this.manager = manager;
        this.payType = payType;
        this.payInfo = payInfo;
        this.orderNo = orderNo;
    }

    @Override
    public void run() {
        // payType 2 queries the pay result by order id, and payType 1 queries the recharge status;
        // any other value does nothing.
        if(payType == 2) {
            manager.queryPayResult(payInfo.getOrderId(), orderNo, payInfo);
        }else if(payType == 1) {
            manager.queryRechargeStatus(payInfo, orderNo);
        }
    }
}
