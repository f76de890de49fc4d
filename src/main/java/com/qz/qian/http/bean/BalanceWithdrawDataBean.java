/*
 * Response of a withdrawal request: resultData holds the order number and a status String, so
 * status checks compare text such as "1".
 */
package com.qz.qian.http.bean;

/**
 * 提现申请结果
 */
public class BalanceWithdrawDataBean extends HttpBeanBase {
	private ResultDataBean resultData;

	public ResultDataBean getResultData() {
		return resultData;
	}

	public static class ResultDataBean {
		private String orderNo;
		private String status; // "1" 成功

		public String getOrderNo() {
			return orderNo;
		}

		public String getStatus() {
			return status;
		}
	}
}
