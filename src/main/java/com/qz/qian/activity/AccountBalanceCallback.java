/*
 * Handles the account balance response by copying its values into the activity and asking the
 * activity to redraw. Both money amounts are formatted with a two-decimal pattern. A failure
 * leaves the activity untouched.
 */
package com.qz.qian.activity;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.AccountBalanceDataBean;
import com.qz.qian.http.bean.AccountBalanceDataBean.ResultDataBean;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.utils.CommonUtils;

class AccountBalanceCallback implements ResultCallback {

	final AccountBalanceActivity activity;

	AccountBalanceCallback(AccountBalanceActivity mActivity) {
		activity = mActivity;
	}

	@Override
	public void onSuccess(HttpBeanBase data) {
		handleBalance((AccountBalanceDataBean) data);
	}

	/**
	 * A null response or null result data is ignored, so the view keeps its old values. All four
	 * fields are set before updateBalanceView runs, so the redraw sees one consistent set.
	 */
	public void handleBalance(AccountBalanceDataBean data) {
		if (data != null && data.getResultData() != null) {
			ResultDataBean balanceBean = data.getResultData();
			activity.balance = CommonUtils.formatWithPattern(balanceBean.getBalance(), "0.00");
			activity.withdrawals = CommonUtils.formatWithPattern(balanceBean.getDisposeCash(), "0.00");
			activity.needBankCardInfo = balanceBean.isNeedComplete();
			activity.bankCardId = balanceBean.getBankId();
			activity.updateBalanceView();
		}
	}

	@Override
	public void onFailure(HttpBeanBase data) {
	}
}
