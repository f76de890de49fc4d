/*
 * Holds the response body for one transfer detail: the outer bean adds a single ResultData to
 * whatever HttpBeanBase carries, and ResultData is a plain mutable container filled through its
 * setters. The four status predicates sort the integer status into groups: 30–32, 1 and 10, 2 and
 * -1, and 6–8. The groups do not overlap, so at most one predicate is true, and a status outside
 * all of them makes all four false.
 */
package com.qz.qian.http.bean;

public class TransferDetailBean extends HttpBeanBase {

    /**
     * Stays null until setResultData is called, so callers of getResultData must handle null.
     */
    private ResultData resultData;

    public ResultData getResultData() {
        return resultData;
    }

    public void setResultData(ResultData resultData) {
        this.resultData = resultData;
    }

    /**
     * Fields that are never set keep Java defaults: 0 or 0.0 for numbers and null for the two name
     * strings.
     */
    public static class ResultData {

        private int accountYes;
        private long applyDate;
        /**
         * applyMoney is an int while money, fee and interest are doubles, so a fractional applied
         * amount cannot be kept here.
         */
        private int applyMoney;
        private long borrowId;
        private String borrowName;
        private double debtApr;
        private double fee;
        private double interest;
        private int limitTenderDay;
        private int limitVerifyDay;
        private double money;
        private long nowTime;
        private long originBorrowId;
        private String originBorrowName;
        private long originTenderId;
        /**
         * Drives the four predicates at the end of this class; the default 0 falls in none of
         * their groups.
         */
        private int status;
        private long verifyDate;

        public int getAccountYes() {
            return accountYes;
        }

        public void setAccountYes(int accountYes) {
            this.accountYes = accountYes;
        }

        public long getApplyDate() {
            return applyDate;
        }

        public void setApplyDate(long applyDate) {
            this.applyDate = applyDate;
        }

        public int getApplyMoney() {
            return applyMoney;
        }

        public void setApplyMoney(int applyMoney) {
            this.applyMoney = applyMoney;
        }

        public long getBorrowId() {
            return borrowId;
        }

        public void setBorrowId(long borrowId) {
            this.borrowId = borrowId;
        }

        public String getBorrowName() {
            return borrowName;
        }

        public void setBorrowName(String borrowName) {
            this.borrowName = borrowName;
        }

        public double getDebtApr() {
            return debtApr;
        }

        public void setDebtApr(double debtApr) {
            this.debtApr = debtApr;
        }

        public double getFee() {
            return fee;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public double getInterest() {
            return interest;
        }

        public void setInterest(double interest) {
            this.interest = interest;
        }

        public int getLimitTenderDay() {
            return limitTenderDay;
        }

        public void setLimitTenderDay(int limitTenderDay) {
            this.limitTenderDay = limitTenderDay;
        }

        public int getLimitVerifyDay() {
            return limitVerifyDay;
        }

        public void setLimitVerifyDay(int limitVerifyDay) {
            this.limitVerifyDay = limitVerifyDay;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public long getNowTime() {
            return nowTime;
        }

        public void setNowTime(long nowTime) {
            this.nowTime = nowTime;
        }

        public String getOriginBorrowName() {
            return originBorrowName;
        }

        public void setOriginBorrowName(String originBorrowName) {
            this.originBorrowName = originBorrowName;
        }

        public long getOriginBorrowId() {
            return originBorrowId;
        }

        public void setOriginBorrowId(long originBorrowId) {
            this.originBorrowId = originBorrowId;
        }

        public long getOriginTenderId() {
            return originTenderId;
        }

        public void setOriginTenderId(long originTenderId) {
            this.originTenderId = originTenderId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getVerifyDate() {
            return verifyDate;
        }

        public void setVerifyDate(long verifyDate) {
            this.verifyDate = verifyDate;
        }

        /**
         * True only for 30, 31 or 32; for example 31 gives true and 33 gives false.
         */
        public boolean isApplying() {
            return getStatus() == 30 || getStatus() == 31 || getStatus() == 32;
        }

        /**
         * True only for 1 or 10, so 11 is neither transferring nor in any other group.
         */
        public boolean isTransfering() {
            return getStatus() == 1 || getStatus() == 10;
        }

        /**
         * The cancel group includes the negative code -1 as well as 2.
         */
        public boolean isCancel() {
            return getStatus() == 2 || getStatus() == -1;
        }

        /**
         * True for 6, 7 or 8; a status of 5, for instance, matches no predicate at all.
         */
        public boolean isFinish() {
            return getStatus() == 6 || getStatus() == 7 || getStatus() == 8;
        }
    }
}
