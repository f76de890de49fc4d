/*
 * Base of all response beans, carrying the three envelope strings; the fields are public, so they
 * can be read or set directly as well as through the getters.
 */
package com.qz.qian.http.bean;

/**
 * Envelope of every API response: {"resultCode":"1","resultMsg":"…","errorCode":"…","resultData":…}.
 * resultCode "1" is success, "2" accepted/processing; subclasses add their own resultData.
 */
public class HttpBeanBase {
	public String resultCode;
	public String resultMsg;
	public String errorCode;

	public HttpBeanBase() {
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public String getErrorCode() {
		return errorCode;
	}

}
