/*
 * Response of the return calendar: unlike the other beans, resultData is itself the list of dated
 * entries, each a date string with an int type.
 */
package com.qz.qian.http.bean;

import java.util.ArrayList;

/**
 * 回款日历: 当月有事项的日期
 */
public class ProductCalendarListDataBean extends HttpBeanBase {
	private ArrayList<ResultDataBean> resultData;

	public ArrayList<ResultDataBean> getResultData() {
		return resultData;
	}

	public static class ResultDataBean {
		private String date;
		private int type;

		public String getDate() {
			return date;
		}

		public int getType() {
			return type;
		}
	}
}
