/*
 * Response with the detail of one money flow record; its inner type is named ResultData, not
 * ResultDataBean. Amounts are doubles and the type labels arrive as ready strings.
 */
package com.qz.qian.http.bean;

/**
 * 资金流水详情
 */
public class FundsDetailBean extends HttpBeanBase {
	private ResultData resultData;

	public ResultData getResultData() {
		return resultData;
	}

	public static class ResultData {
		private String title;
		private String date; // 毫秒
		/**
		 * A missing type reads as 0; extType is also an int and defaults to 0.
		 */
		private int type; // 1 支出 2 收入
		private String typeStr;
		private String preTypeStr;
		private double money;
		private int extType;
		private double extMoney;

		public String getTitle() {
			return title;
		}

		public String getDate() {
			return date;
		}

		public int getType() {
			return type;
		}

		public String getTypeStr() {
			return typeStr;
		}

		public String getPreTypeStr() {
			return preTypeStr;
		}

		public double getMoney() {
			return money;
		}

		public int getExtType() {
			return extType;
		}

		public double getExtMoney() {
			return extMoney;
		}
	}
}
