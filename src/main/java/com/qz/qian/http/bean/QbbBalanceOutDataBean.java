/*
 * Response of a Qbb transfer-out: resultData carries only the order number.
 */
package com.qz.qian.http.bean;

/**
 * 钱宝宝转出结果
 */
public class QbbBalanceOutDataBean extends HttpBeanBase {
	private ResultDataBean resultData;

	public ResultDataBean getResultData() {
		return resultData;
	}

	public static class ResultDataBean {
		private String orderNo;

		public String getOrderNo() {
			return orderNo;
		}
	}
}
