/*
 * Response of the home page in one call: banners, four icon URLs, the latest article, a featured
 * product, the floating activity entry, login status, unread count and check-in flag. The latest
 * article reuses the message entry type of the notice list. Object fields stay null when their key
 * is absent, and the int and boolean default to 0 and false.
 */
package com.qz.qian.http.bean;

import java.util.ArrayList;

/**
 * 首页数据
 */
public class HomepageDataBean extends HttpBeanBase {
	private ResultDataBean resultData;

	public ResultDataBean getResultData() {
		return resultData;
	}

	public static class ResultDataBean {
		private ArrayList<BannerDataBean> bannerList;
		private IconUrl iconUrl;
		private NoticeMessageListDataBean.ResultDataBean.MessageDataBean latestArticle;
		private BorrowHomePageBean product;
		private ActivityPicDataBean activityTopShow;
		/**
		 * loginstatus is a String, not a boolean, unlike isCheckIn below.
		 */
		private String loginstatus;
		private int unreadMsgNum;
		private boolean isCheckIn;

		public ArrayList<BannerDataBean> getBannerList() {
			return bannerList;
		}

		public IconUrl getIconUrl() {
			return iconUrl;
		}

		public NoticeMessageListDataBean.ResultDataBean.MessageDataBean getLatestArticle() {
			return latestArticle;
		}

		public BorrowHomePageBean getProduct() {
			return product;
		}

		public ActivityPicDataBean getActivityTopShow() {
			return activityTopShow;
		}

		public String getLoginstatus() {
			return loginstatus;
		}

		public int getUnreadMsgNum() {
			return unreadMsgNum;
		}

		public boolean isCheckIn() {
			return isCheckIn;
		}

		/**
		 * Holds the same three strings as ActivityPicDataBean but is a separate type.
		 */
		public static class BannerDataBean {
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

		public static class IconUrl {
			private String app_index_icon_1;
			private String app_index_icon_2;
			private String app_index_icon_3;
			private String app_index_icon_4;

			public String getApp_index_icon_1() {
				return app_index_icon_1;
			}

			public String getApp_index_icon_2() {
				return app_index_icon_2;
			}

			public String getApp_index_icon_3() {
				return app_index_icon_3;
			}

			public String getApp_index_icon_4() {
				return app_index_icon_4;
			}
		}
	}
}
