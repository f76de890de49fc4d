/*
 * Holds the result of a bank-card request: resultData pairs one card record with an allowAmount
 * kept as text.
 */
package com.qz.qian.http.bean;

/**
 * 绑定银行卡的Data类
 */
public class AddBankCardDataBean extends HttpBeanBase {

    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    public class ResultDataBean {
        private MyBankCardDataBean bankCard;

        private String allowAmount;

        /**
         * These accessors are named BankCardDataBean but read and write the field bankCard.
         */
        public MyBankCardDataBean getBankCardDataBean() {
            return bankCard;
        }

        public void setBankCardDataBean(MyBankCardDataBean bankCard) {
            this.bankCard = bankCard;
        }

        public String getAllowAmount() {
            return allowAmount;
        }

        public void setAllowAmount(String allowAmount) {
            this.allowAmount = allowAmount;
        }
    }


}
