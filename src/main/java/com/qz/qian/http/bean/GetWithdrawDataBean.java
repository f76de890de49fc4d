/*
 * Holds the withdrawal-page response. It carries the balance, fee percent and free-withdraw values
 * as strings, the bound card as a MyBankCardDataBean, and two boolean flags.
 */
package com.qz.qian.http.bean;

public class GetWithdrawDataBean extends HttpBeanBase {
	private ResultDataBean resultData;

	public ResultDataBean getResultData() {
		return resultData;
	}
	public void setResultData(ResultDataBean resultData) {
		this.resultData = resultData;
	}
	public class ResultDataBean {
		private String balance;
		/**
		 * Reuses MyBankCardDataBean, so this card also has saveBankInfo and can be parceled.
		 */
		private MyBankCardDataBean bankcard;
		private String caseFeePercent;
		private String freeWithdraw;
		/**
		 * Both booleans are primitives, so they read false whenever nothing has set them.
		 */
		private boolean isNeedPopSetCard;
		private boolean ishaveBank;
		
		public String getBalance() {
			return balance;
		}
		public void setBalance(String balance) {
			this.balance = balance;
		}
		public MyBankCardDataBean getBankcard() {
			return bankcard;
		}
		public void setBankcard(MyBankCardDataBean bankcard) {
			this.bankcard = bankcard;
		}
		public String getCaseFeePercent() {
			return caseFeePercent;
		}
		public void setCaseFeePercent(String caseFeePercent) {
			this.caseFeePercent = caseFeePercent;
		}
		public String getFreeWithdraw() {
			return freeWithdraw;
		}
		public void setFreeWithdraw(String freeWithdraw) {
			this.freeWithdraw = freeWithdraw;
		}
		/**
		 * Getter and setter names differ here (isNeedPopSetCard and setIsNeedPopSetCard), unlike
		 * the plain getX and setX pairs above.
		 */
		public boolean isNeedPopSetCard() {
			return isNeedPopSetCard;
		}
		public void setIsNeedPopSetCard(boolean isNeedPopSetCard) {
			this.isNeedPopSetCard = isNeedPopSetCard;
		}
		public boolean ishaveBank() {
			return ishaveBank;
		}
		public void setIshaveBank(boolean ishaveBank) {
			this.ishaveBank = ishaveBank;
		}

	}
}
