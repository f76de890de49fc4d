/*
 * Holds a repayment plan answer: the tender date, the capital and interest totals, and one item
 * per period with its repay date, amounts and repaid flag. Dates are epoch milliseconds held as
 * longs, and amounts are doubles.
 */
package com.qz.qian.http.bean;

import java.util.ArrayList;

/**
 * 回款计划
 */
public class RepayPlanDataBean extends HttpBeanBase {
	private ResultData resultData;

	public ResultData getResultData() {
		return resultData;
	}

	public static class ResultData {
		private long tenderDate; // 毫秒
		private double capitalSum;
		private double interestSum;
		private ArrayList<RepayPlanItemBean> list;

		public long getTenderDate() {
			return tenderDate;
		}

		public double getCapitalSum() {
			return capitalSum;
		}

		public double getInterestSum() {
			return interestSum;
		}

		public ArrayList<RepayPlanItemBean> getList() {
			return list;
		}
	}

	public static class RepayPlanItemBean {
		private int period;
		private long repayDate; // 毫秒
		private double capital;
		private double interest;
		private int isRepaid; // 1 已还款

		public int getPeriod() {
			return period;
		}

		public long getRepayDate() {
			return repayDate;
		}

		/**
		 * This is the only setter in the plan, so repayDate is the one field callers can change
		 * after the bean is filled.
		 */
		public void setRepayDate(long repayDate) {
			this.repayDate = repayDate;
		}

		public double getCapital() {
			return capital;
		}

		public double getInterest() {
			return interest;
		}

		public int getIsRepaid() {
			return isRepaid;
		}
	}
}
