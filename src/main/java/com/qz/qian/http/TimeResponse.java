/*
 * Gson target for the JSON in the qian_resp response header.
 */
package com.qz.qian.http;

import com.google.gson.annotations.SerializedName;

class TimeResponse {

	/**
	 * 系统当前时间
	 */
	@SerializedName("a")
	private String systemTime;

	public String getSystemTime() {
		return systemTime;
	}

}
