/*
 * Holds the account-summary response, with balances, interest figures, score, corner, freeze and
 * total assets kept as strings exactly as received. The only logic concerns availableRedpacketNum:
 * the constructor sets it to "0", and the getter turns null or empty back into "0". Readers of
 * that count therefore always get a non-empty string. Every other member is a plain getter and
 * setter pair, with no parsing or arithmetic on the amounts.
 */
package com.qz.qian.http.bean;

import android.text.TextUtils;

public class MyBankDataBean extends HttpBeanBase {

	private ResultDataBean resultData;

	public ResultDataBean getResultData() {
		return resultData;
	}

	public void setResultData(ResultDataBean resultData) {
		this.resultData = resultData;
	}

	/**
	 * A non-static inner class, so creating one in code needs an enclosing MyBankDataBean
	 * instance.
	 */
	public class ResultDataBean {
		private String investingCapital;
		private String bmTotal;
		private String score;
		private String investingWaitInterest;
		private String accumulatedIncome;
		private String bmYesInterest;
		private String tenderYesInterest;
		private String balance;//可用余额。 提现的时候是使用这个余额。 顶上的资产总金额是 totalAssets 这个。
		private String bmInterest;
		private String phone;

		private String availableRedpacketNum; //可用的红包数量，为空时按 "0" 返回

		/** 每日签到时 需要知道用户实有资金数  白银x1 五千 黄金x2 8千 铂金x3 1.5w 钻石x4 3w  */
		private String corner;

		/** 资金记录-账户资产详情-待收本金  表格的最后一行是 -冻结- 值 */
		private String freeze;

		/** 账户资产 大数字  （余额+提现中+投资待收+标满待放款+预约） */
		private String totalAssets;
		
		private String unRepayNum;


		/**
		 * Seeds the red packet count with "0" so an unset value reads as zero. A later null or
		 * empty assignment is covered by the getter instead.
		 */
		public ResultDataBean() {
			availableRedpacketNum = "0";
		}

		public String getInvestingCapital() {
			return investingCapital;
		}

		public void setInvestingCapital(String investingCapital) {
			this.investingCapital = investingCapital;
		}

		public String getBmTotal() {
			return bmTotal;
		}

		public void setBmTotal(String bmTotal) {
			this.bmTotal = bmTotal;
		}

		public String getInvestingWaitInterest() {
			return investingWaitInterest;
		}

		public void setInvestingWaitInterest(String investingWaitInterest) {
			this.investingWaitInterest = investingWaitInterest;
		}

		public String getBmInterest() {
			return bmInterest;
		}

		public void setBmInterest(String bmInterest) {
			this.bmInterest = bmInterest;
		}

		public String getAccumulatedIncome() {
			return accumulatedIncome;
		}

		public void setAccumulatedIncome(String accumulatedIncome) {
			this.accumulatedIncome = accumulatedIncome;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getBmYesInterest() {
			return bmYesInterest;
		}

		public void setBmYesInterest(String bmYesInterest) {
			this.bmYesInterest = bmYesInterest;
		}

		public String getTenderYesInterest() {
			return tenderYesInterest;
		}

		public void setTenderYesInterest(String tenderYesInterest) {
			this.tenderYesInterest = tenderYesInterest;
		}

		public String getBalance() {
			return balance;
		}

		public void setBalance(String balance) {
			this.balance = balance;
		}

		public String getUnRepayNum() {
			return unRepayNum;
		}

		public void setUnRepayNum(String unRepayNum) {
			this.unRepayNum = unRepayNum;
		}

		public String getScore() {
			return score;
		}

		public void setScore(String scrore){
			this.score = scrore;
		}

		/**
		 * Turns null or empty into "0" and writes it back to the field, so this getter changes
		 * state. For example, after setAvailableRedpacketNum("") the next call returns "0" and the
		 * field now holds "0". A whitespace-only value such as " " is not empty to
		 * TextUtils.isEmpty and is returned as is.
		 */
		public String getAvailableRedpacketNum() {
			if (TextUtils.isEmpty(availableRedpacketNum)) {
				availableRedpacketNum = "0";
			}
			return availableRedpacketNum;
		}

		/**
		 * Stores any value, null included; the getter applies the "0" default, not this setter.
		 */
		public void setAvailableRedpacketNum(String availableRedpacketNum) {
			this.availableRedpacketNum = availableRedpacketNum;
		}

		public String getCorner() {
			return corner;
		}

		public void setCorner(String corner) {
			this.corner = corner;
		}

		public String getFreeze() {
			return freeze;
		}

		public void setFreeze(String freeze) {
			this.freeze = freeze;
		}

		public String getTotalAssets() {
			return totalAssets;
		}

		public void setTotalAssets(String totalAssets) {
			this.totalAssets = totalAssets;
		}
	}

}
