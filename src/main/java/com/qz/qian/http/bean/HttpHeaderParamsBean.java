/*
 * Holds a single sysTime string, public and also behind a getter and setter.
 */
package com.qz.qian.http.bean;

public class HttpHeaderParamsBean {
	public  String sysTime;

	public String getSysTime() {
		return sysTime;
	}

	public void setSysTime(String sysTime) {
		this.sysTime = sysTime;
	}


}
