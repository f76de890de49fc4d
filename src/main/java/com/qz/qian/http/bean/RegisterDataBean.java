/*
 * Wraps a registration reply whose resultData is a UserInfoDataBean, null until set.
 */
package com.qz.qian.http.bean;

public class RegisterDataBean extends HttpBeanBase {
	private UserInfoDataBean resultData;

	public UserInfoDataBean getResultData() {
		return resultData;
	}

	public void setResultData(UserInfoDataBean resultData) {
		this.resultData = resultData;
	}
	
}
