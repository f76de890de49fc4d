/*
 * Holds withdrawal-limit figures as text and computes how much can be taken out. The three strings
 * are stored unparsed. getCanOutBalance parses two of them on each call.
 */
package com.qz.qian.http.bean;

public class QbbCanOutDataBean extends  HttpBeanBase{

    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    public class ResultDataBean {

        public String getPerDayOutTotal() {
            return perDayOutTotal;
        }

        public void setPerDayOutTotal(String perDayOutTotal) {
            this.perDayOutTotal = perDayOutTotal;
        }

        public String getSurplus() {
            return surplus;
        }

        public void setSurplus(String surplus) {
            this.surplus = surplus;
        }

        public String getBmTotal() {
            return bmTotal;
        }

        public void setBmTotal(String bmTotal) {
            this.bmTotal = bmTotal;
        }


        /**
         * Kept as strings exactly as set; nothing is parsed until getCanOutBalance runs, and
         * perDayOutTotal never enters that calculation.
         */
        private String perDayOutTotal ;
        private String bmTotal;
        private String surplus;

        // The smaller of bmTotal and surplus; "0" when either is not a number
        public String getCanOutBalance() {
            // Returned unchanged if either parse throws, including when a field is still null.
            String balance = "0";
            try {
                double actualBmTotal = Double.parseDouble(bmTotal);
                double actualSurplus = Double.parseDouble(surplus);
                // Example: bmTotal "500" and surplus "320.5" give 320.5; "500" and "300" give
                // 300.0.
                double minValueOfTwo = Math.min(actualBmTotal, actualSurplus);
                // String.valueOf on a double always adds a decimal part, so whole amounts come
                // back as "300.0", not "300".
                balance = String.valueOf(minValueOfTwo);
            } catch (NumberFormatException | NullPointerException e) {
            }
            return balance;
        }
    }
}
