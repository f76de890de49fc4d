/*
 * Carries today's calendar entries for products as a list of TodayThing. Each entry holds an award
 * amount, a repay amount, a repay type label and a title. Its type field separates entries with
 * data from empty ones.
 */
package com.qz.qian.http.bean;

import java.util.List;

public class ProductCalendarTodayDataBean extends HttpBeanBase {
    public ProductCalendarTodayDataBean.ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ProductCalendarTodayDataBean.ResultDataBean resultData) {
        this.resultData = resultData;
    }

    public ProductCalendarTodayDataBean.ResultDataBean resultData;

    public static class ResultDataBean {
        public List<ProductCalendarTodayDataBean.ResultDataBean.TodayThing> getCollections() {
            return collections;
        }

        public void setCollections(List<ProductCalendarTodayDataBean.ResultDataBean.TodayThing> collections) {
            this.collections = collections;
        }

        /**
         * Null until set. An empty list and a null list are different states for callers to
         * handle.
         */
        private List<ProductCalendarTodayDataBean.ResultDataBean.TodayThing> collections;

        public static class TodayThing {
            public void setType(int type) {
                this.type = type;
            }

            public int getType() {
                return type;
            }

            /**
             * Rows built without setType count as TYPE_HAS_DATA because of the initializer below.
             * A caller must set TYPE_EMPTY explicitly to mark an empty row.
             */
            public static final int TYPE_HAS_DATA = 1;
            public static final int TYPE_EMPTY = 0;

            /**
             * The initializer makes the default 1, not Java's 0. A fresh instance is therefore
             * never TYPE_EMPTY by default.
             */
            private int type = TYPE_HAS_DATA;

            private double awardAccount;
            private double repayAccount;
            private String repayTypeStr;
            private String title;

            public double getAwardAccount() {
                return awardAccount;
            }

            public void setAwardAccount(double awardAccount) {
                this.awardAccount = awardAccount;
            }

            public double getRepayAccount() {
                return repayAccount;
            }

            public void setRepayAccount(double repayAccount) {
                this.repayAccount = repayAccount;
            }

            public String getRepayTypeStr() {
                return repayTypeStr;
            }

            public void setRepayTypeStr(String repayTypeStr) {
                this.repayTypeStr = repayTypeStr;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
