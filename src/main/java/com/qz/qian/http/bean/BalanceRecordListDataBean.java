/*
 * Response of the money flow list: resultData wraps list, and each record holds its amounts as
 * doubles and latestBalance as a string.
 */
package com.qz.qian.http.bean;

import java.util.List;

/**
 * 资金流水列表
 */
public class BalanceRecordListDataBean extends HttpBeanBase {
	private ResultDataBean resultData;

	public ResultDataBean getResultData() {
		return resultData;
	}

	public static class ResultDataBean {
		private List<BalanceRecordDataBean> list;

		public List<BalanceRecordDataBean> getList() {
			return list;
		}

		public static class BalanceRecordDataBean {
			private String id;
			private String title;
			private String date; // 毫秒
			/**
			 * A primitive int, so a record without a type reads as 0, which is neither 1 nor 2.
			 */
			private int type; // 1 支出 2 收入
			/**
			 * The amounts are doubles while latestBalance is a String, so the two need different
			 * formatting.
			 */
			private double dealMoney;
			private double extMoney;
			private String latestBalance;

			public String getId() {
				return id;
			}

			public String getTitle() {
				return title;
			}

			public String getDate() {
				return date;
			}

			public int getType() {
				return type;
			}

			public double getDealMoney() {
				return dealMoney;
			}

			public double getExtMoney() {
				return extMoney;
			}

			public String getLatestBalance() {
				return latestBalance;
			}
		}
	}
}
