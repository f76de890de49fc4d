/*
 * Response of the user notices for the My page: resultData wraps noticelist, and each notice holds
 * an id, type, title, content and url, all strings.
 */
package com.qz.qian.http.bean;

import java.util.List;

/**
 * 我的页面的用户公告
 */
public class MyBankNoticeListDataBean extends HttpBeanBase {
	private ResultDataBean resultData;

	public ResultDataBean getResultData() {
		return resultData;
	}

	public static class ResultDataBean {
		private List<MyBankNoticeDataBean> noticelist;

		public List<MyBankNoticeDataBean> getNoticelist() {
			return noticelist;
		}

		public static class MyBankNoticeDataBean {
			private String noticeid;
			/**
			 * type is a String here, not an int as in the other beans, so it is compared as text.
			 */
			private String type;
			private String title;
			private String content;
			private String url;

			public String getNoticeid() {
				return noticeid;
			}

			public String getType() {
				return type;
			}

			public String getTitle() {
				return title;
			}

			public String getContent() {
				return content;
			}

			public String getUrl() {
				return url;
			}
		}
	}
}
