/*
 * Carries a page of tender records for a product: a current page number and a list of
 * TenderRecordDataBean. ResultDataBean and TenderRecordDataBean each take their enclosing object
 * in the constructor and keep it in a final owner field, so neither has a no-argument constructor.
 * Every member besides those constructors only stores or returns a field.
 */
package com.qz.qian.http.bean;

import java.util.List;

public class ProductTenderRecordDataBean extends HttpBeanBase{

    public void setResultData(ProductTenderRecordDataBean.ResultDataBean resultData) {
        this.resultData = resultData;
    }

    /**
     * Private, with a setter and getter; null until set.
     */
    private ProductTenderRecordDataBean.ResultDataBean resultData;

    public ProductTenderRecordDataBean.ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean {
        /**
         * Final reference to the enclosing bean, fixed at construction.
         */
        final ProductTenderRecordDataBean owner;
        public ResultDataBean(final ProductTenderRecordDataBean owner){
            this.owner = owner;
        }
        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setTenderList(List<ProductTenderRecordDataBean.ResultDataBean.TenderRecordDataBean> tenderList) {
            this.tenderList = tenderList;
        }

        /**
         * Returns the stored page number unchanged; 0 when it was never set.
         */
        public int getCurrentPage() {

            return currentPage;
        }

        /**
         * Pairs with setTenderList even though the names differ, and returns the stored list
         * reference rather than a copy.
         */
        public List<ProductTenderRecordDataBean.ResultDataBean.TenderRecordDataBean> getTenderRecordList() {
            return tenderList;
        }

        private int currentPage;

        /**
         * Null until setTenderList runs; callers iterating it must check first.
         */
        private List<ProductTenderRecordDataBean.ResultDataBean.TenderRecordDataBean> tenderList;

        public static class TenderRecordDataBean {
            /**
             * account and money are ints, whereas apr and interest are doubles, so amounts in this
             * record are whole numbers.
             */
            private int account;
            private long addtime;
            private double apr;
            private int borrowId;
            private String borrowName;
            private int borrowStatus;
            private int borrowType;
            /**
             * The user and tender identifiers here are Strings, while borrowId stays an int.
             */
            private String borrowUserId;
            private String franchiseeName;
            /**
             * hasCollectedPeriod and totalPeriod are independent counts that both default to 0.
             */
            private int hasCollectedPeriod;
            private double interest;
            /**
             * An int flag with no named constants in this class.
             */
            private int isExperience;
            private int money;
            private String tenderId;
            private int tenderStatus;
            private int tenderType;
            private int totalPeriod;
            private String userId;
            private String userShowName;

            public void setAccount(int account) {
                this.account = account;
            }

            public void setAddtime(long addtime) {
                this.addtime = addtime;
            }

            public void setApr(int apr) {
                this.apr = apr;
            }

            public void setBorrowId(int borrowId) {
                this.borrowId = borrowId;
            }

            public void setBorrowName(String borrowName) {
                this.borrowName = borrowName;
            }

            public void setBorrowStatus(int borrowStatus) {
                this.borrowStatus = borrowStatus;
            }

            public void setBorrowType(int borrowType) {
                this.borrowType = borrowType;
            }

            public void setBorrowUserId(String borrowUserId) {
                this.borrowUserId = borrowUserId;
            }

            public void setFranchiseeName(String franchiseeName) {
                this.franchiseeName = franchiseeName;
            }

            public void setHasCollectedPeriod(int hasCollectedPeriod) {
                this.hasCollectedPeriod = hasCollectedPeriod;
            }

            public void setInterest(double interest) {
                this.interest = interest;
            }

            public void setIsExperience(int isExperience) {
                this.isExperience = isExperience;
            }

            public void setMoney(int money) {
                this.money = money;
            }

            public void setTenderId(String tenderId) {
                this.tenderId = tenderId;
            }

            public void setTenderStatus(int tenderStatus) {
                this.tenderStatus = tenderStatus;
            }

            public void setTenderType(int tenderType) {
                this.tenderType = tenderType;
            }

            public void setTotalPeriod(int totalPeriod) {
                this.totalPeriod = totalPeriod;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setUserShowName(String userShowName) {
                this.userShowName = userShowName;
            }

            /**
             * Final link to the enclosing ResultDataBean, supplied by the only constructor.
             */
            final ProductTenderRecordDataBean.ResultDataBean owner;
            public TenderRecordDataBean(final ProductTenderRecordDataBean.ResultDataBean owner) {
                this.owner = owner;
            }

            public int getAccount() {
                return account;
            }

            public long getAddtime() {
                return addtime;
            }

            public double getApr() {
                return apr;
            }

            public int getBorrowId() {
                return borrowId;
            }

            public String getBorrowName() {
                return borrowName;
            }

            public int getBorrowStatus() {
                return borrowStatus;
            }

            public int getBorrowType() {
                return borrowType;
            }

            public String getBorrowUserId() {
                return borrowUserId;
            }

            public String getFranchiseeName() {
                return franchiseeName;
            }

            public int getHasCollectedPeriod() {
                return hasCollectedPeriod;
            }

            public double getInterest() {
                return interest;
            }

            public int getIsExperience() {
                return isExperience;
            }

            public int getMoney() {
                return money;
            }

            public String getTenderId() {
                return tenderId;
            }

            public int getTenderStatus() {
                return tenderStatus;
            }

            public int getTenderType() {
                return tenderType;
            }

            public int getTotalPeriod() {
                return totalPeriod;
            }

            public String getUserId() {
                return userId;
            }

            public String getUserShowName() {
                return userShowName;
            }

        }
    }
}
