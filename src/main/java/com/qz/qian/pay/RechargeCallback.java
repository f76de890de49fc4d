/*
 * Routes the server's answer to a recharge request from PayManager.requestPay. Bank channels 2 and
 * 3 need only a status query with the returned order number; channel 1 is first paid through
 * SecurePayer with the response's payment info; any other channel, or a request failure, is
 * reported to the listener as failure.
 */
package com.qz.qian.pay;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.RechargeBalanceDataBean;

class RechargeCallback implements ResultCallback {

	final PayManager manager;
	final PayInfoData payInfo;

	RechargeCallback(PayManager manager, PayInfoData payInfo) {
		this.manager = manager;
		this.payInfo = payInfo;
	}

	@Override
	public void onSuccess(HttpBeanBase bean) {
		RechargeBalanceDataBean rechargeBalanceDataBean = (RechargeBalanceDataBean) bean;
		handleRechargeResult(rechargeBalanceDataBean);
	}

	public void handleRechargeResult(RechargeBalanceDataBean bean) {
		if (bean.getResultData().getBankChannel() == 2 || bean.getResultData().getBankChannel() == 3) {
			manager.queryRechargeStatus(payInfo, bean.getResultData().getOrderNo());
		} else if (bean.getResultData().getBankChannel() == 1) {
			manager.startRechargePay(payInfo, bean);
		} else { // 未知渠道
			manager.notifyFailure(payInfo, bean, null);
		}
	}

	@Override
	public void onFailure(HttpBeanBase bean) {
		manager.notifyFailure(payInfo, bean, null);
	}

}
