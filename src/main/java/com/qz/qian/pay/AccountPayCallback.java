/*
 * Handles the answer to the balance payment request sent by PayManager.payByAccount. A success
 * casts the bean and starts a result query with the order id and the returned order number; a
 * failure goes straight to notifyFailure with no state.
 */
package com.qz.qian.pay;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.PayByAccountBalanceDataBean;

class AccountPayCallback implements ResultCallback {

	final PayManager manager;
	final PayInfoData payInfo;

	AccountPayCallback(PayManager manager, PayInfoData payInfo) {
		this.manager = manager;
		this.payInfo = payInfo;
	}

	@Override
	public void onSuccess(HttpBeanBase bean) {
		PayByAccountBalanceDataBean payByAccountBalanceDataBean = (PayByAccountBalanceDataBean) bean;
		handleBalanceResult(payByAccountBalanceDataBean);
	}

	public void handleBalanceResult(PayByAccountBalanceDataBean bean) {
		// A null bean makes no further call, so the listener hears neither success nor failure.
		if (bean != null) {
			manager.queryPayResult(payInfo.getOrderId(), bean.getResultData().getOrderNo(), payInfo); // 查询结果
		}
	}

	@Override
	public void onFailure(HttpBeanBase bean) {
		manager.notifyFailure(payInfo, bean, null);
	}

}
