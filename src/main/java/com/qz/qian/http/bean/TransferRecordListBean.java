/*
 * Models a paged list response for transfer records: ResultData carries paging counters, summary
 * figures and a list of TenderRecord entries. CommonData.convert copies the six summary fields out
 * of a ResultData into an object with public fields, leaving the paging counters and the record
 * list behind. A caller can then keep the summary apart from the list that comes with each page.
 */
package com.qz.qian.http.bean;

import java.util.List;

public class TransferRecordListBean extends HttpBeanBase {

    private ResultData resultData;

    public ResultData getResultData() {
        return resultData;
    }

    public void setResultData(ResultData resultData) {
        this.resultData = resultData;
    }

    public static class CommonData {

        /**
         * Public fields with no accessors; they are only filled by convert or by direct
         * assignment.
         */
        public double apr;
        public String borrowId;
        public long repayTime;
        public int tenderTimes;
        public double totalInterest;
        public long transferDate;

        /**
         * Copies field by field without a null check, so a null data argument throws
         * NullPointerException; borrowId is the same String reference, which is harmless because
         * strings are immutable.
         */
        public static CommonData convert(ResultData data) {
            CommonData commonData = new CommonData();
            commonData.apr = data.getApr();
            commonData.borrowId = data.getBorrowId();
            commonData.repayTime = data.getRepayTime();
            commonData.totalInterest = data.getTotalInterest();
            commonData.tenderTimes = data.getTenderTimes();
            commonData.transferDate = data.getTransferDate();
            return commonData;
        }
    }

    public static class ResultData {

        /**
         * currentPage, pages and total are stored as received, and nothing here checks that
         * currentPage stays within pages.
         */
        private int currentPage;
        private int pages;
        private int total;
        private double apr;
        /**
         * borrowId is a String here, unlike the long borrowId in TransferDetailBean.
         */
        private String borrowId;
        private long repayTime;
        private double totalInterest;
        private int tenderTimes;
        private long transferDate;
        /**
         * Null until set; convert never reads it, so CommonData carries no records.
         */
        private List<TenderRecord> tenderRecords;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public double getApr() {
            return apr;
        }

        public void setApr(double apr) {
            this.apr = apr;
        }

        public String getBorrowId() {
            return borrowId;
        }

        public void setBorrowId(String borrowId) {
            this.borrowId = borrowId;
        }

        public long getRepayTime() {
            return repayTime;
        }

        public void setRepayTime(long repayTime) {
            this.repayTime = repayTime;
        }

        public double getTotalInterest() {
            return totalInterest;
        }

        public void setTotalInterest(double totalInterest) {
            this.totalInterest = totalInterest;
        }

        public int getTenderTimes() {
            return tenderTimes;
        }

        public void setTenderTimes(int tenderTimes) {
            this.tenderTimes = tenderTimes;
        }

        public long getTransferDate() {
            return transferDate;
        }

        public void setTransferDate(long transferDate) {
            this.transferDate = transferDate;
        }

        public List<TenderRecord> getTenderRecords() {
            return tenderRecords;
        }

        public void setTenderRecords(List<TenderRecord> tenderRecords) {
            this.tenderRecords = tenderRecords;
        }

        /**
         * One entry in the page's record list; amounts and interest are doubles, and tenderId is a
         * String.
         */
        public static class TenderRecord {

            private double account;//投标金额
            private long addTime;
            private double interest;//利息
            private int interestDay;
            private String tenderId;

            public double getAccount() {
                return account;
            }

            public void setAccount(double account) {
                this.account = account;
            }

            public long getAddTime() {
                return addTime;
            }

            public void setAddTime(long addTime) {
                this.addTime = addTime;
            }

            public double getInterest() {
                return interest;
            }

            public void setInterest(double interest) {
                this.interest = interest;
            }

            public int getInterestDay() {
                return interestDay;
            }

            public void setInterestDay(int interestDay) {
                this.interestDay = interestDay;
            }

            public String getTenderId() {
                return tenderId;
            }

            public void setTenderId(String tenderId) {
                this.tenderId = tenderId;
            }
        }
    }
}
