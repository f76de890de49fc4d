/*
 * Carries the user-info response and, through saveUserStatusInfo on its inner result, copies the
 * user's status fields into UserPrefs. A caller takes getResultData() from a parsed response and
 * then calls saveUserStatusInfo. Nothing reaches UserPrefs until that call, because the getters
 * and setters only touch the bean's own fields. The class also defines string constants for two
 * token error codes and for REAL_STATUS, which are there for other code to compare against.
 */
package com.qz.qian.http.bean;

import com.qz.qian.prefs.UserPrefs;

public class GetUserInfoDataBean extends HttpBeanBase {
    public static final String ERROR_TOKENEXPIRED = "TOKEN_EXPIRED", ERROR_TOKENNOTEXIST = "TOKEN_NOT_EXIST";//token过期和token为空

    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }
    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }
    /**
     * A non-static inner class, so creating one in code needs an enclosing GetUserInfoDataBean
     * instance; every field is a String as received.
     */
    public class ResultDataBean {
        private String bankCardId;
        private String bankStatus;
        private String cardId;
        private String newHandStatus;
        private String phone;
        private String realName;
        private String realStatus;
        private String payPwdStatus;
        private String share;
        private String isCheckIn;

        public String getBankCardId() {
            return bankCardId;
        }
        public void setBankCardId(String bankCardId) {
            this.bankCardId = bankCardId;
        }
        public String getBankStatus() {
            return bankStatus;
        }
        public void setBankStatus(String bankStatus) {
            this.bankStatus = bankStatus;
        }
        public String getCardId() {
            return cardId;
        }
        public void setCardId(String cardId) {
            this.cardId = cardId;
        }
        public String getNewHandStatus() {
            return newHandStatus;
        }
        public void setNewHandStatus(String newHandStatus) {
            this.newHandStatus = newHandStatus;
        }
        public String getPhone() {
            return phone;
        }
        public void setPhone(String phone) {
            this.phone = phone;
        }
        public String getRealName() {
            return realName;
        }
        public void setRealName(String realName) {
            this.realName = realName;
        }
        public String getRealStatus() {
            return realStatus;
        }
        public void setRealStatus(String realStatus) {
            this.realStatus = realStatus;
        }
        public String getPayPwdStatus() {
            return payPwdStatus;
        }
        public void setPayPwdStatus(String payPwdStatus) {
            this.payPwdStatus = payPwdStatus;
        }
        public String getShare(){return share;}
        public void setShare(String share){this.share = share;}
        public String getIsCheckIn(){ return isCheckIn;}
        public void setIsCheckIn(String checkIn) {isCheckIn = checkIn;}
        /**
         * Copies all ten result fields into UserPrefs one setter at a time, in this order. A null
         * field is handed to UserPrefs unchanged, so UserPrefs decides what a missing value does
         * to what is already stored.
         */
        public void saveUserStatusInfo() {
            UserPrefs.setRealStatus(getRealStatus());
            // payPwdStatus is stored through setPayPwdFlag, so the pref name differs from the
            // field name.
            UserPrefs.setPayPwdFlag(getPayPwdStatus());
            UserPrefs.setCardId(getCardId());
            UserPrefs.setPhone(getPhone());
            // The phone is written twice, once as the current phone and once as the last user's
            // phone.
            UserPrefs.setLastUserPhone(getPhone());
            UserPrefs.setRealName(getRealName());
            UserPrefs.setBankStatus(getBankStatus());
            UserPrefs.setNewHandStatus(getNewHandStatus());
            // bankCardId goes through the same UserPrefs.setBankCardId that
            // MyBankCardDataBean.saveBankInfo uses for a card's id.
            UserPrefs.setBankCardId(getBankCardId());
            UserPrefs.setShare(getShare());
            UserPrefs.setCheckIn(getIsCheckIn());
        }
    }

    /**
     * Held as a String to match realStatus, which is also a String.
     */
    public static final String REAL_STATUS = "1";//实名验证

}
