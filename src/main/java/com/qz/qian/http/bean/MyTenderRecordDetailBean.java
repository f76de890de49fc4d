/*
 * Holds the detail of one tender record returned by an HTTP call, nested as
 * MyTenderRecordDetailBean, then ResultData, then Tenderdetail. ResultData pairs that detail with
 * a default bank card number and a bank name. The class-level int constants name codes that the
 * borrowStatus, borrowStyle and isEarly fields of Tenderdetail are compared against.
 * Tenderdetail.isRepayed is the only method with logic; every other member only stores or returns
 * a field.
 */
package com.qz.qian.http.bean;

import android.text.TextUtils;

public class MyTenderRecordDetailBean extends HttpBeanBase {
    /**
     * Stays null until setResultData is called, so callers must check getResultData before reading
     * the tender detail.
     */
    private MyTenderRecordDetailBean.ResultData resultData;

    public MyTenderRecordDetailBean.ResultData getResultData() {
        return resultData;
    }

    public void setResultData(MyTenderRecordDetailBean.ResultData resultData) {
        this.resultData = resultData;
    }

    /**
     * Codes 4, 6 and 7 are the transfer states a caller can compare getBorrowStatus against; code
     * 8 is the repaid state that isRepayed tests.
     */
    public final static int BORROW_STATUS_TRANSFERING = 4;

    public final static int BORROW_STATUS_PART_TRANSFERED = 6;

    public final static int BORROW_STATUS_ALL_TRANSFERED = 7;

    /**
     * Private, so callers cannot use it. It has the same value, 8, that isRepayed tests as a
     * literal, so changing this constant alone does not change what isRepayed returns.
     */
    private final static int BORROW_STATUS_ALREADY_REPAY = 8;

    /**
     * Compared with getBorrowStyle; a borrowStyle left unset reads as 0, which matches no constant
     * here.
     */
    public final static int BORROW_STYLE_EVERY_MONTH = 3;

    /**
     * The constant is an int, but isneed is stored as a String, so a comparison has to convert one
     * side first: "1" against String.valueOf(IS_NEED), for example.
     */
    public final static int IS_NEED = 1;

    /**
     * IS_EARLY_NO and IS_EARLY_YES are the two values for isEarly. An unset isEarly is 0, so it
     * reads as IS_EARLY_NO.
     */
    public final static int IS_EARLY_NO = 0;

    public final static int IS_EARLY_YES = 1;

    /**
     * Payload of the response. All three fields are null until their setters run.
     */
    public static class ResultData {
        private String defaultBankCard;
        private String defaultBankName;
        /**
         * Null when the response carries no tender detail; isRepayed and the status codes can only
         * be read once this is set.
         */
        private MyTenderRecordDetailBean.ResultData.Tenderdetail tenderdetail;

        public String getDefaultBankCard() {
            return defaultBankCard;
        }

        public void setDefaultBankCard(String defaultBankCard) {
            this.defaultBankCard = defaultBankCard;
        }

        public String getDefaultBankName() {
            return defaultBankName;
        }

        public void setDefaultBankName(String defaultBankName) {
            this.defaultBankName = defaultBankName;
        }

        public MyTenderRecordDetailBean.ResultData.Tenderdetail getTenderdetail() {
            return tenderdetail;
        }

        public void setTenderdetail(MyTenderRecordDetailBean.ResultData.Tenderdetail tenderdetail) {
            this.tenderdetail = tenderdetail;
        }

        /**
         * One tender's detail inside MyTenderRecordDetailBean.ResultData. Numeric status fields hold the
         * codes declared on MyTenderRecordDetailBean. Unset numbers read as 0 and unset strings as null.
         */
        public static class Tenderdetail {
            /**
             * Kept as a String, unlike the numeric money fields below.
             */
            private String account;
            /**
             * addtime, borrowDate, repaymentTime and orderNo are longs and are stored as received,
             * with no conversion.
             */
            private long addtime;
            private double apr;
            private String backPlace;
            private int bankid;
            private long borrowDate;
            private int borrowId;
            private String borrowName;
            /**
             * Holds the BORROW_STATUS_* codes; 0, the default, matches none of them.
             */
            private int borrowStatus;
            private int borrowStyle;
            private String buyType;
            /**
             * collectAll and collectYes are separate counts, and nothing here keeps one in step
             * with the other.
             */
            private int collectAll;
            private int collectYes;
            private double debtInterest;
            private double debtMoney;
            private int debtStatus;
            private double debtTip;
            private double endInterest;
            private double extraApr;
            private double extraAward;
            private double interest;
            /**
             * Takes the IS_EARLY_NO and IS_EARLY_YES values.
             */
            private int isEarly;
            private String isbin;
            private String isneed;
            private double leftMoney;
            private long orderNo;
            private long repaymentTime;
            /**
             * Text form of the status. isRepayed checks it alongside the numeric borrowStatus.
             */
            private String status;
            private int tenderId;

            public int getIsEarly() {
                return isEarly;
            }

            public void setIsEarly(int isEarly) {
                this.isEarly = isEarly;
            }

            public double getEndInterest() {
                return endInterest;
            }

            public void setEndInterest(double endInterest) {
                this.endInterest = endInterest;
            }

            public int getCollectAll() {
                return collectAll;
            }

            public void setCollectAll(int collectAll) {
                this.collectAll = collectAll;
            }

            public int getCollectYes() {
                return collectYes;
            }

            public void setCollectYes(int collectYes) {
                this.collectYes = collectYes;
            }

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public long getAddtime() {
                return addtime;
            }

            public void setAddtime(long addtime) {
                this.addtime = addtime;
            }

            public double getApr() {
                return apr;
            }

            public void setApr(double apr) {
                this.apr = apr;
            }

            public String getBackPlace() {
                return backPlace;
            }

            public void setBackPlace(String backPlace) {
                this.backPlace = backPlace;
            }

            public int getBankid() {
                return bankid;
            }

            public void setBankid(int bankid) {
                this.bankid = bankid;
            }

            public long getBorrowDate() {
                return borrowDate;
            }

            public void setBorrowDate(long borrowDate) {
                this.borrowDate = borrowDate;
            }

            public int getBorrowId() {
                return borrowId;
            }

            public void setBorrowId(int borrowId) {
                this.borrowId = borrowId;
            }

            public String getBorrowName() {
                return borrowName;
            }

            public void setBorrowName(String borrowName) {
                this.borrowName = borrowName;
            }

            public int getBorrowStatus() {
                return borrowStatus;
            }

            public void setBorrowStatus(int borrowStatus) {
                this.borrowStatus = borrowStatus;
            }

            public int getBorrowStyle() {
                return borrowStyle;
            }

            public void setBorrowStyle(int borrowStyle) {
                this.borrowStyle = borrowStyle;
            }

            public String getBuyType() {
                return buyType;
            }

            public void setBuyType(String buyType) {
                this.buyType = buyType;
            }

            public double getDebtInterest() {
                return debtInterest;
            }

            public void setDebtInterest(double debtInterest) {
                this.debtInterest = debtInterest;
            }

            public double getDebtMoney() {
                return debtMoney;
            }

            public void setDebtMoney(double debtMoney) {
                this.debtMoney = debtMoney;
            }

            public int getDebtStatus() {
                return debtStatus;
            }

            public void setDebtStatus(int debtStatus) {
                this.debtStatus = debtStatus;
            }

            public double getDebtTip() {
                return debtTip;
            }

            public void setDebtTip(double debtTip) {
                this.debtTip = debtTip;
            }

            public double getExtraApr() {
                return extraApr;
            }

            public void setExtraApr(double extraApr) {
                this.extraApr = extraApr;
            }

            public double getExtraAward() {
                return extraAward;
            }

            public void setExtraAward(double extraAward) {
                this.extraAward = extraAward;
            }

            public double getInterest() {
                return interest;
            }

            public void setInterest(double interest) {
                this.interest = interest;
            }

            public String getIsbin() {
                return isbin;
            }

            public void setIsbin(String isbin) {
                this.isbin = isbin;
            }

            public String getIsneed() {
                return isneed;
            }

            public void setIsneed(String isneed) {
                this.isneed = isneed;
            }

            public double getLeftMoney() {
                return leftMoney;
            }

            public void setLeftMoney(double leftMoney) {
                this.leftMoney = leftMoney;
            }

            public long getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(long orderNo) {
                this.orderNo = orderNo;
            }

            public long getRepaymentTime() {
                return repaymentTime;
            }

            public void setRepaymentTime(long repaymentTime) {
                this.repaymentTime = repaymentTime;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public int getTenderId() {
                return tenderId;
            }

            public void setTenderId(int tenderId) {
                this.tenderId = tenderId;
            }

            /**
             * Returns true when either the numeric code is 8 or the text status equals "已还款"; one
             * alone is enough, so borrowStatus 7 with status "已还款" gives true. TextUtils.equals
             * returns false rather than throwing when status is null, so a record with no status
             * and code 0 gives false.
             */
            public boolean isRepayed() {
                // 8: borrow status "already repaid"
                return this.getBorrowStatus() == 8 ||
                        TextUtils.equals("已还款", this.getStatus());
            }


        }
    }
}
