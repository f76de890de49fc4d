/*
 * Handles the server's reply to a payment-result query for one order. A result code of "2" means
 * the result is not final yet, so another query is scheduled through the PayManager. Once
 * manager.queryCount is above 3, a congestion message is shown and failure is reported. Any other
 * code is passed on as success, and a failed request is passed on as failure.
 */
package com.qz.qian.pay;

import android.text.TextUtils;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.GetPayResultDataBean;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.utils.ToastUtil;

class PayResultCallback implements ResultCallback {

    final PayManager manager;
    final PayInfoData payInfo;
    final String orderNo;

    PayResultCallback(PayManager manager, PayInfoData payInfo, String orderNo) {
        this.manager = manager;
        this.payInfo = payInfo;
        this.orderNo = orderNo;
    }

    @Override
    public void onSuccess(HttpBeanBase object) {
        // The cast assumes this callback is only used for the pay-result request; any other bean
        // type throws ClassCastException here.
        handleResult((GetPayResultDataBean) object);
    }

    public void handleResult(GetPayResultDataBean bean) {
        // 结果码为"2"时重新查询，超过次数则按失败处理
        if(TextUtils.equals("2",bean.getResultCode())){
            // queryCount is owned and read from the manager and is not changed here.
            if(manager.queryCount > 3){
                ToastUtil.getInstance().showToast("网络拥堵中，请稍后再试");
                bean.setResultMsg("网络拥堵中，请稍后再试");
                manager.notifyFailure(payInfo, bean, orderNo);
            }else {
                manager.schedulePayResultQuery(payInfo, orderNo);
            }
        }else{
            // Every code but "2", a null code included, goes to notifySuccess, so the listener
            // must inspect the bean's code itself.
            manager.notifySuccess(payInfo, bean, orderNo);
        }
    }

    @Override
    public void onFailure(HttpBeanBase object) {
        manager.notifyFailure(payInfo, object, orderNo);
    }
}
