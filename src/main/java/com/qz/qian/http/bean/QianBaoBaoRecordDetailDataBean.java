/*
 * Holds one deposit record's times, amount and funding source as strings. getInType turns the
 * stored source code into a display label instead of returning the raw value. The other accessors
 * pass values through unchanged.
 */
package com.qz.qian.http.bean;

import android.text.TextUtils;

public class QianBaoBaoRecordDetailDataBean extends  HttpBeanBase{


    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    /**
     * Public, so callers can read or replace it without using the accessors; it is null until set.
     */
    public ResultDataBean resultData;

    public class ResultDataBean {

        /**
         * All six values are kept as unparsed strings; no date or amount handling happens here.
         */
        private String inTime;
        private String inType;
        private String interestTime;
        private String money;
        private String sysTime;
        private String toAccountTime;

        public String getInTime() {
            return inTime;
        }

        public void setInTime(String inTime) {
            this.inTime = inTime;
        }

        /**
         * TextUtils.equals handles null, so a null code falls into the last branch. "0" gives
         * "账户余额" (account balance), "1" gives "银行卡" (bank card), and anything else gives the
         * combined label. The getter does not return what the setter stored: after setInType("0"),
         * passing getInType() back to setInType stores "账户余额", which then reads as the combined
         * label.
         */
        public String getInType() {
            if(TextUtils.equals(inType, "0")){
                return "账户余额";
            }else if(TextUtils.equals(inType,"1")){
                return "银行卡";
            }else {
                return "账户余额+银行卡";
            }
        }

        public void setInType(String inType) {
            this.inType = inType;
        }

        public String getInterestTime() {
            return interestTime;
        }

        public void setInterestTime(String interestTime) {
            this.interestTime = interestTime;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getSysTime() {
            return sysTime;
        }

        public void setSysTime(String sysTime) {
            this.sysTime = sysTime;
        }

        public String getToAccountTime() {
            return toAccountTime;
        }

        public void setToAccountTime(String toAccountTime) {
            this.toAccountTime = toAccountTime;
        }
    }
}
