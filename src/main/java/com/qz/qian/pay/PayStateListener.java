/*
 * Contract a payment flow uses to report that payment started, and then its success or failure
 * with the reply bean and the order number.
 */
package com.qz.qian.pay;

import com.qz.qian.http.bean.HttpBeanBase;

/**
 * 开始支付、支付成功、支付失败的回调接口
 *
 */
public interface PayStateListener {

    void onPayStart(PayInfoData payInfo);
    void onPaySuccess(PayInfoData payInfo, HttpBeanBase object, String orderNo);
    void onPayFailure(PayInfoData payInfo, HttpBeanBase object, String orderNo);
}
