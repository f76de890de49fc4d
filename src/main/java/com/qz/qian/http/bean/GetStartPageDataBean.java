/*
 * Holds the start-page response: resultData carries a server time string and the start-page image
 * address, each reached through plain getters and setters.
 */
package com.qz.qian.http.bean;

/**
 * 启动页接口返回的数据
 */
public class GetStartPageDataBean extends HttpBeanBase {
	public ResultDataBean resultData;

	/**
	 * 获取ResultDataBean数据
	 * 
	 * @return ResultDataBean
	 */
	public ResultDataBean getResultData() {
		return resultData;
	}

	public void setResultData(ResultDataBean resultData) {
		this.resultData = resultData;
	}

	/**
	 * A non-static inner class, so creating one in code needs an enclosing GetStartPageDataBean
	 * instance.
	 */
	public class ResultDataBean {
		String sysTime;
		/**
		 * 启动页图片地址
		 */
		String startPageUrl;

		public String getSysTime() {
			return sysTime;
		}

		public void setSysTime(String sysTime) {
			this.sysTime = sysTime;
		}

		public String getStartPageUrl() {
			return startPageUrl;
		}

		public void setStartPageUrl(String startPageUrl) {
			this.startPageUrl = startPageUrl;
		}
	}
}
