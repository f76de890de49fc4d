/*
 * Holds the numbers returned for calculating a transfer: total interest, rate bounds, fee rate,
 * amount for sale, interest days and a repayment date. The class only stores them and does no
 * calculation. The nested result is static, so it can be created on its own.
 */
package com.qz.qian.http.bean;

public class TransferCalcCnfgBean extends HttpBeanBase {

    /**
     * Public and null until set, so callers can reach the result without the getter.
     */
    public ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    /**
     * Static, unlike the inner result classes in some sibling beans, so new ResultDataBean() needs
     * no outer instance.
     */
    public static class ResultDataBean {

        /**
         * The doubles default to 0.0 and interestDay to 0 when never set. Nothing here checks that
         * apr lies between lowestApr and highestApr.
         */
        private double totalInterest;
        /**
         * The only text value; the date is kept as given and not parsed.
         */
        private String repayDate;
        private double apr;
        private double feeRate;
        private double forSaleMoney;
        private double highestApr;
        private double lowestApr;
        private int interestDay;

        public double getTotalInterest() {
            return totalInterest;
        }

        public void setTotalInterest(double totalInterest) {
            this.totalInterest = totalInterest;
        }

        public String getRepayDate() {
            return repayDate;
        }

        public void setRepayDate(String repayDate) {
            this.repayDate = repayDate;
        }

        public double getApr() {
            return apr;
        }

        public void setApr(double apr) {
            this.apr = apr;
        }

        public double getFeeRate() {
            return feeRate;
        }

        public void setFeeRate(double feeRate) {
            this.feeRate = feeRate;
        }

        public double getForSaleMoney() {
            return forSaleMoney;
        }

        public void setForSaleMoney(double forSaleMoney) {
            this.forSaleMoney = forSaleMoney;
        }

        public double getHighestApr() {
            return highestApr;
        }

        public void setHighestApr(double highestApr) {
            this.highestApr = highestApr;
        }

        public double getLowestApr() {
            return lowestApr;
        }

        public void setLowestApr(double lowestApr) {
            this.lowestApr = lowestApr;
        }

        public int getInterestDay() {
            return interestDay;
        }

        public void setInterestDay(int interestDay) {
            this.interestDay = interestDay;
        }
    }
}
