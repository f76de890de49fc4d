/*
 * Receives SecurePayer's outcome after a bank channel 1 recharge is paid through the pay service.
 * Success moves on to a recharge status query with the response's order number; failure stores the
 * returned message in the response bean and reports that bean.
 */
package com.qz.qian.pay;

import com.qz.qian.http.bean.RechargeBalanceDataBean;

class BalancePayCallback implements PayCallback {

	final PayManager manager;
	final PayInfoData payInfo;
	final RechargeBalanceDataBean bean;

	BalancePayCallback(PayManager manager, PayInfoData payInfo, RechargeBalanceDataBean bean) {
		this.manager = manager;
		this.payInfo = payInfo;
		this.bean = bean;
	}

	@Override
	public void onSuccess(String retCode, String retMsgJson) {
		manager.queryRechargeStatus(payInfo, bean.getResultData().getOrderNo());
	}

	@Override
	public void onFailure(String retCode, String retMsgJson) {
		bean.setResultMsg(retMsgJson);
		manager.notifyFailure(payInfo, bean, null);
	}

}
