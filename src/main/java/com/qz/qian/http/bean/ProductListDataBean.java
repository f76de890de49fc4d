/*
 * Response of the product list: resultData holds the BorrowListBean list, a notice with text and
 * link, and the floating activity entry type shared with the home page.
 */
package com.qz.qian.http.bean;

import java.util.List;

/**
 * 产品列表
 */
public class ProductListDataBean extends HttpBeanBase {
	private ResultDataBean resultData;

	public ResultDataBean getResultData() {
		return resultData;
	}

	public static class ResultDataBean {
		private List<BorrowListBean> productList;
		private Notice notice;
		private ActivityPicDataBean activityTopShow;

		public List<BorrowListBean> getProductList() {
			return productList;
		}

		public Notice getNotice() {
			return notice;
		}

		public ActivityPicDataBean getActivityTopShow() {
			return activityTopShow;
		}

		/**
		 * Nested here, not shared with the notice beans of other responses.
		 */
		public static class Notice {
			private String content;
			private String url;

			public String getContent() {
				return content;
			}

			public String getUrl() {
				return url;
			}
		}
	}
}
