/*
 * Response of one page of the user's investment records: resultData carries the page number, the
 * page count and the records of this page. Each record mixes types: captial, interest and
 * waitInterest are strings, transferredMoney is a double and debtStatus is an int, so each needs
 * its own formatting. A key absent from the response leaves null, 0 or false.
 */
package com.qz.qian.http.bean;

import java.util.ArrayList;

/**
 * 我的投资记录
 */
public class MyTenderRecordListDataBean extends HttpBeanBase {
	private ResultDataBean resultData;

	public ResultDataBean getResultData() {
		return resultData;
	}

	public static class ResultDataBean {
		/**
		 * currentPage and pages are ints that default to 0, so a response without them reads as
		 * page 0 of 0.
		 */
		private int currentPage;
		private int pages;
		private ArrayList<MyTenderRecordDataBean> list;

		public int getCurrentPage() {
			return currentPage;
		}

		public int getPages() {
			return pages;
		}

		public ArrayList<MyTenderRecordDataBean> getList() {
			return list;
		}

		public static class MyTenderRecordDataBean {
			private String tenderId;
			private String borrowName;
			private String activityFlag;
			private boolean isAyfx; // 是否按月付息
			private String statusType;
			private String captial;
			private String interest;
			private String waitInterest;
			private double transferredMoney;
			private int debtStatus;
			private String tenderTime; // 毫秒
			private String repaymenTime; // 毫秒

			public String getTenderId() {
				return tenderId;
			}

			public String getBorrowName() {
				return borrowName;
			}

			public String getActivityFlag() {
				return activityFlag;
			}

			public boolean getIsAyfx() {
				return isAyfx;
			}

			public String getStatusType() {
				return statusType;
			}

			public String getCaptial() {
				return captial;
			}

			public String getInterest() {
				return interest;
			}

			public String getWaitInterest() {
				return waitInterest;
			}

			public double getTransferredMoney() {
				return transferredMoney;
			}

			public int getDebtStatus() {
				return debtStatus;
			}

			public String getTenderTime() {
				return tenderTime;
			}

			public String getRepaymenTime() {
				return repaymenTime;
			}
		}
	}
}
