/*
 * Holds the result of a pay channel choice: a bank channel code, a message, a phone requirement
 * flag, a status and a phone number. The int fields are compared with PayChoiceChannel constants,
 * such as needPhone against IS_NEED_PHONE_NUMBER and status against BANK_STATUS_WORKING.
 */
package com.qz.qian.http.bean;

public class PayChoiceChannel$PayChannelResultData {

    final PayChoiceChannel owner;

    public PayChoiceChannel$PayChannelResultData(final PayChoiceChannel owner) {
        this.owner = owner;
    }

    public int getBankChannel() {
        return bankChannel;
    }

    public void setBankChannel(int bankChannel) {
        this.bankChannel = bankChannel;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getNeedPhone() {
        return needPhone;
    }

    public void setNeedPhone(int needPhone) {
        this.needPhone = needPhone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * The int fields default to 0. That reads as BANK_STATUS_WORKING and NO_NEED_PHONE_NUMBER, but
     * matches no channel code.
     */
    int bankChannel;
    String msg;
    int needPhone;
    int status;
    String phone;
}
