/*
 * Response carrying a bank card tip: resultData holds a status and a message, both strings, and
 * both read-only to callers.
 */
package com.qz.qian.http.bean;

/**
 * 银行卡提示信息
 */
public class BankTipsDataBean extends HttpBeanBase {
	private ResultDataBean resultData;

	public ResultDataBean getResultData() {
		return resultData;
	}

	public static class ResultDataBean {
		private String status;
		private String msg;

		public String getStatus() {
			return status;
		}

		public String getMsg() {
			return msg;
		}
	}
}
