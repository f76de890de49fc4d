/*
 * Response of the activity-center list: the envelope's resultData wraps activityList, and each
 * entry holds text and URL fields as strings. Nothing in the code assigns the fields, so a key
 * missing from the response leaves null.
 */
package com.qz.qian.http.bean;

import java.util.List;

/**
 * 活动中心列表
 */
public class ActivityListDataBean extends HttpBeanBase {
	private ResultDataBean resultData;

	public ResultDataBean getResultData() {
		return resultData;
	}

	public static class ResultDataBean {
		private List<ActivityDataBean> activityList;

		public List<ActivityDataBean> getActivityList() {
			return activityList;
		}

		public static class ActivityDataBean {
			/**
			 * Held as a String, not a long, so it must be parsed before it can be used as a time.
			 */
			private String addTime; // 毫秒
			private String fileName;
			private String fullShowUrl;
			private String intro;
			private String locationUrl;

			public String getAddTime() {
				return addTime;
			}

			public String getFileName() {
				return fileName;
			}

			public String getFullShowUrl() {
				return fullShowUrl;
			}

			public String getIntro() {
				return intro;
			}

			public String getLocationUrl() {
				return locationUrl;
			}
		}
	}
}
