/*
 * Response of the Qbb detail: the id, the total, the total interest and yesterday's interest, all
 * as strings, so any arithmetic on them needs parsing first.
 */
package com.qz.qian.http.bean;

/**
 * 钱宝宝余额详情
 */
public class QbbDetailDataBean extends HttpBeanBase {
	private ResultDataBean resultData;

	public ResultDataBean getResultData() {
		return resultData;
	}

	public static class ResultDataBean {
		private String bmId;
		private String total;
		private String totalInterest;
		private String yesterdayInterest;

		public String getBmId() {
			return bmId;
		}

		public String getTotal() {
			return total;
		}

		public String getTotalInterest() {
			return totalInterest;
		}

		public String getYesterdayInterest() {
			return yesterdayInterest;
		}
	}
}
