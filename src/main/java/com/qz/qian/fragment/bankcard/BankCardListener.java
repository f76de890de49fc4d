/*
 * Lets the card fragment report the current card, or null when no card is linked.
 */
package com.qz.qian.fragment.bankcard;

import com.qz.qian.http.bean.MyBankCardDataBean;

public interface BankCardListener {

	public void onBankCardChanged(MyBankCardDataBean currentCard);
	
}
