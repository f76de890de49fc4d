/*
 * Handles recharge status answers for PayManager.queryRechargeStatus. Status 1 ends the payment
 * for type 3 and continues to the balance payment for other types, status 2 queries again, and any
 * other status or a request failure is reported as failure. On success the order number is passed
 * on as the request number.
 */
package com.qz.qian.pay;

import android.text.TextUtils;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.GetRechargeBalanceResultDataBean;
import com.qz.qian.http.bean.HttpBeanBase;

class PayStatusCallback implements ResultCallback {

	final PayManager manager;
	final PayInfoData payInfo;
	final String orderNo;

	PayStatusCallback(PayManager manager, PayInfoData payInfo, String orderNo) {
		this.manager = manager;
		this.payInfo = payInfo;
		this.orderNo = orderNo;
	}

	@Override
	public void onSuccess(HttpBeanBase bean) {
		GetRechargeBalanceResultDataBean getRechargeBalanceResultDataBean = (GetRechargeBalanceResultDataBean) bean;
		handleStatusResult(getRechargeBalanceResultDataBean);
	}

	public void handleStatusResult(GetRechargeBalanceResultDataBean bean) {
		// A null status matches neither value and ends in the failure branch.
		if (TextUtils.equals(bean.getResultData().getStatus(), "1")) { // 充值成功
			if (payInfo.getType() == 3) {
				manager.notifySuccess(payInfo, bean, orderNo);
			} else {
				manager.payByAccount(payInfo);
			}

		} else if (TextUtils.equals(bean.getResultData().getStatus(), "2")) { // 充值处理中，继续查询
			manager.scheduleRechargeStatusQuery(payInfo, orderNo); // 等待3秒之后继续查询
		} else { // 失败
			manager.notifyFailure(payInfo, bean, null);
		}
	}

	@Override
	public void onFailure(HttpBeanBase bean) {
		manager.notifyFailure(payInfo, bean, null);
	}

}
