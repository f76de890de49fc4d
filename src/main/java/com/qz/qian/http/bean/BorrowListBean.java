/*
 * Product list entry: the BorrowBaseBean fields plus the activity flag and group label strings.
 */
package com.qz.qian.http.bean;

/**
 * 产品列表的标
 */
public class BorrowListBean extends BorrowBaseBean {
	private String activityFlag; // 活动标识
	private String label; // 分组标签

	public String getActivityFlag() {
		return activityFlag;
	}

	public String getLabel() {
		return label;
	}
}
