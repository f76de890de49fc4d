/*
 * Response of one page of messages or notices, with the page number, the page count and the
 * entries; the entry type MessageDataBean also serves as the home page's latest article.
 */
package com.qz.qian.http.bean;

import java.util.ArrayList;

/**
 * 消息/公告列表
 */
public class NoticeMessageListDataBean extends HttpBeanBase {
	private ResultDataBean resultData;

	public ResultDataBean getResultData() {
		return resultData;
	}

	public static class ResultDataBean {
		private int currentPage;
		private int pages;
		private ArrayList<MessageDataBean> list;

		public int getCurrentPage() {
			return currentPage;
		}

		public int getPages() {
			return pages;
		}

		public ArrayList<MessageDataBean> getList() {
			return list;
		}

		public static class MessageDataBean {
			private String id;
			private String name;
			private String label;
			private String content;
			private String addTime; // 毫秒
			/**
			 * Defaults to false when the key is absent, so such a message counts as unread.
			 */
			private boolean isRead;

			public String getId() {
				return id;
			}

			public String getName() {
				return name;
			}

			public String getLabel() {
				return label;
			}

			public String getContent() {
				return content;
			}

			public String getAddTime() {
				return addTime;
			}

			public boolean isRead() {
				return isRead;
			}

			/**
			 * The only setter in the entry; it lets a caller mark a message read locally without a
			 * new request.
			 */
			public void setIsRead(boolean isRead) {
				this.isRead = isRead;
			}
		}
	}
}
