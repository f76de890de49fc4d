/*
 * Product detail: the shared BorrowBaseBean fields plus an int type.
 */
package com.qz.qian.http.bean;

/**
 * 产品详情
 */
public class BorrowDetailBean extends BorrowBaseBean {
	private int type; // 借款类型

	public int getType() {
		return type;
	}
}
