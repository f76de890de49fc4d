/*
 * Holds a card-list response as resultData.list, an ArrayList of MyBankCardDataBean. The list is
 * null until set, so it needs a null check before iterating.
 */
package com.qz.qian.http.bean;

import java.util.ArrayList;

public class MyBankCardListDataBean extends HttpBeanBase {
	private ResultDataBean resultData;

	public ResultDataBean getResultData() {
		return resultData;
	}
	public void setResultData(ResultDataBean resultData) {
		this.resultData = resultData;
	}
	public class ResultDataBean {
		ArrayList<MyBankCardDataBean> list;

		public ArrayList<MyBankCardDataBean> getList() {
			return list;
		}

		public void setList(ArrayList<MyBankCardDataBean> list) {
			this.list = list;
		}
	}

}
