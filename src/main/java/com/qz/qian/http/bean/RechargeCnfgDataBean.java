/*
 * Holds the recharge configuration answer: the bound bank card (id, bank short name, masked card
 * number) and the amount limits. The fields have only getters, and nothing here checks or converts
 * their values.
 */
package com.qz.qian.http.bean;

/**
 * 充值配置
 */
public class RechargeCnfgDataBean extends HttpBeanBase {
	private ResultData resultData;

	public ResultData getResultData() {
		return resultData;
	}

	public static class ResultData {
		private BankCard bankCard;
		/**
		 * The lowest amount is an int, while the other two limits are kept as strings.
		 */
		private int lowestAmount;
		private String allowAmount;
		private String dayAllowAmount;

		public BankCard getBankCard() {
			return bankCard;
		}

		public int getLowestAmount() {
			return lowestAmount;
		}

		public String getAllowAmount() {
			return allowAmount;
		}

		public String getDayAllowAmount() {
			return dayAllowAmount;
		}
	}

	public static class BankCard {
		private String id;
		private String bankShortName;
		private String hiddenCardNo;

		public String getId() {
			return id;
		}

		public String getBankShortName() {
			return bankShortName;
		}

		public String getHiddenCardNo() {
			return hiddenCardNo;
		}
	}
}
