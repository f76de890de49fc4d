/*
 * Handles the bank-card list response for HaveBankCardFragment. On success it takes the first
 * card, reports it to the fragment's listener, saves it and redraws the card. On failure it
 * reports that no card is linked.
 */
package com.qz.qian.fragment.bankcard;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.MyBankCardDataBean;
import com.qz.qian.http.bean.MyBankCardListDataBean;

class BankCardListCallback implements ResultCallback {

	final HaveBankCardFragment fragment;
	
	BankCardListCallback(HaveBankCardFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(HttpBeanBase data) {
		// The cast assumes the response is a MyBankCardListDataBean, and any other subtype throws
		// ClassCastException.
		MyBankCardListDataBean bankCardListData = (MyBankCardListDataBean)data;
		handleBankCardList(bankCardListData);
	}
	
	public void handleBankCardList(MyBankCardListDataBean bankCardListData) {
		// Loading is hidden before any checks, so the indicator clears even when the response is
		// unusable.
		fragment.hideLoading();
		// Returns without calling the listener or touching views if the fragment is detached, or
		// if the response, its result or its list is null or empty. In that case the cached card
		// drawn on resume stays on screen.
		if (fragment.getActivity() == null 
				|| bankCardListData == null 
				|| bankCardListData.getResultData() == null
				|| bankCardListData.getResultData().getList() == null
				|| bankCardListData.getResultData().getList().size() <= 0) {
			return;
		}
		/* 取第一张银行卡 */
		MyBankCardDataBean bankCard = bankCardListData.getResultData().getList().get(0);
		if (bankCard != null) {
			/* 修改银行卡状态 */
			fragment.listener.onBankCardChanged(bankCard);
			bankCard.saveBankInfo();
			// 显示银行卡信息
			fragment.showBankCard(bankCard);
		}
	}
	
	@Override
	public void onFailure(HttpBeanBase data) {
		fragment.hideLoading();
		// 银行卡状态为未关联
		fragment.listener.onBankCardChanged(null);
	}
}
