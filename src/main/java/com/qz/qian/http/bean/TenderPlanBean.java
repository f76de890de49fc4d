/*
 * Holds a repayment plan as a list of items, each with a principal amount, an interest amount and
 * a repayment time. No totals or ordering are computed here.
 */
package com.qz.qian.http.bean;

import java.util.ArrayList;

public class TenderPlanBean  extends HttpBeanBase {

    /**
     * Public and null until set; an empty list and a null list are different states for callers to
     * check.
     */
    public ArrayList<TenderPlanItem> resultData;

    public ArrayList<TenderPlanItem> getResultData() {
        return resultData;
    }

    public void setResultData(ArrayList<TenderPlanItem> resultData) {
        this.resultData = resultData;
    }

    /**
     * Static nested class, so items can be created without an enclosing TenderPlanBean.
     */
    public static class TenderPlanItem {

        /**
         * Principal is an int while interest is a double, so fractional interest is kept but
         * fractional principal is not.
         */
        int capital;
        double interst;
        long repayTime;

        public int getCapital() {
            return capital;
        }

        public void setCapital(int capital) {
            this.capital = capital;
        }

        public double getInterst() {
            return interst;
        }

        public void setInterst(double interst) {
            this.interst = interst;
        }

        public long getRepayTime() {
            return repayTime;
        }

        public void setRepayTime(long repayTime) {
            this.repayTime = repayTime;
        }
    }
}
