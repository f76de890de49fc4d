/*
 * Carries the account-balance response, whose resultData holds the balance and withdrawable amount
 * as text plus an int bank-card status and card id; isNeedComplete combines the last two into one
 * flag.
 */
package com.qz.qian.http.bean;

/*
 * 账户余额的Data类
 */
public class AccountBalanceDataBean extends HttpBeanBase {

    /**
     * resultData : {"balance":"80.00","disposeCash":"10.2","bankcardStatus":"1"}
     */

    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    public class ResultDataBean {
        /**
         * balance : 80.00
         * disposeCash : 10.2
         * bankcardStatus : 1
         */

        private String balance; // 账户余额
        private String disposeCash; // 可提现
        /**
         * Held as an int, and 1 is the only value isNeedComplete accepts.
         */
        private int bankcardStatus;
        private int bankId; // 银行卡Id

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getDisposeCash() {
            return disposeCash;
        }

        public void setDisposeCash(String disposeCash) {
            this.disposeCash = disposeCash;
        }

        public int getBankcardStatus() {
            return bankcardStatus;
        }

        public void setBankcardStatus(int bankcardStatus) {
            this.bankcardStatus = bankcardStatus;
        }

        public int getBankId() {
            return bankId;
        }

        public void setBankId(int bankId) {
            this.bankId = bankId;
        }

        /**
         * True only when bankcardStatus is exactly 1 and bankId is positive; for example status 1
         * with bankId 0 (the int default when unset) gives false, and so does status 0 with bankId
         * 5.
         */
        public boolean isNeedComplete() {
            return getBankcardStatus() == 1 && getBankId() > 0;
        }
    }
}
