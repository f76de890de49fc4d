/*
 * Plain holder of one floating activity entry: three strings with getters only, and no envelope
 * fields.
 */
package com.qz.qian.http.bean;

/**
 * 活动图(首页/产品列表的悬浮活动按钮)
 */
public class ActivityPicDataBean {
	private String imgUrl;
	private String redirectUrl;
	private String title;

	public String getImgUrl() {
		return imgUrl;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public String getTitle() {
		return title;
	}
}
