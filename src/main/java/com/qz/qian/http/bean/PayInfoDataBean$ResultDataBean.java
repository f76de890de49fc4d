/*
 * Holds the payment-page payload inside PayInfoDataBean: the allowed amount, the balance, bank
 * card lists, red packet lists and totals, interest-day values and an isNew flag. Only getBalance
 * does more than return its field: the balance arrives as a string and is converted through
 * CommonUtils.parseAmount on every call. Each instance is tied to the PayInfoDataBean passed to
 * its constructor.
 */
package com.qz.qian.http.bean;

import com.qz.qian.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PayInfoDataBean$ResultDataBean {
    /**
     * Final, so an instance keeps the same owner for its whole life; the class has no constructor
     * that omits it.
     */
    final PayInfoDataBean owner;
    public PayInfoDataBean$ResultDataBean(final PayInfoDataBean owner) {
        this.owner = owner;
    }

    public double getAllowAmount() {
        return allowAmount;
    }

    public void setAllowAmount(double allowAmount) {
        this.allowAmount = allowAmount;
    }

    public void setSurplusBm(String surplusBm) {
        this.surplusBm = surplusBm;
    }

    public void setBankCardList(List<BankDataBean> bankCardList) {
        this.bankCardList = bankCardList;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setAllBankCardList(ArrayList<BankDataBean> allBankCardList) {
        this.allBankCardList = allBankCardList;
    }

    public void setNearlyTender(String nearlyTender) {
        this.nearlyTender = nearlyTender;
    }

    public void setRedPacketTotal(int redPacketTotal) {
        this.redPacketTotal = redPacketTotal;
    }

    public String getSurplusBm() {
        return surplusBm;
    }

    public List<BankDataBean> getBankCardList() {
        return bankCardList;
    }

    /**
     * The string from setBalance is stored unchanged and parsed on each call, so the setter and
     * the getter differ in type and nothing is cached between calls.
     */
    public double getBalance() {
        return CommonUtils.parseAmount(balance);
    }

    public ArrayList<BankDataBean> getAllBankCardList() {
        return allBankCardList;
    }

    public String getNearlyTender() {
        return nearlyTender;
    }

    public int getRedPacketTotal() {
        return redPacketTotal;
    }

    public int getBmInTodaySurplus() {
        return bmInTodaySurplus;
    }

    public void setBmInTodaySurplus(int bmInTodaySurplus) {
        this.bmInTodaySurplus = bmInTodaySurplus;
    }

    private double allowAmount;

    private String surplusBm;
    /**
     * bankCardList is typed as List and allBankCardList as ArrayList. They are two independent
     * lists, and their getters return the stored references, so changes a caller makes show up in
     * this bean.
     */
    private List<BankDataBean> bankCardList;
    private String balance;
    private ArrayList<BankDataBean> allBankCardList;
    private String nearlyTender;

    private int redPacketTotal;

    /**
     * An int, whereas surplusBm is kept as a String.
     */
    private int bmInTodaySurplus;//今日可用蔓米

    private double redPacketUsage;//红包抵扣金额

    /**
     * Cash and deduct red packets live in separate lists, both null until set.
     */
    private ArrayList<RedpacketBase> cashRedpacketList;
    private ArrayList<RedpacketBase> deductRedpacketList;

    private int interestDays;//起息日

    private boolean isNew;

    /**
     * Both interestDays and leastInterestDays default to 0 when absent.
     */
    private int leastInterestDays;//最低起息日

    public double getRedPacketUsage() {
        return redPacketUsage;
    }

    public void setRedPacketUsage(double redPacketUsage) {
        this.redPacketUsage = redPacketUsage;
    }

    public ArrayList<RedpacketBase> getCashRedpacketList() {
        return cashRedpacketList;
    }

    public void setCashRedpacketList(ArrayList<RedpacketBase> cashRedpacketList) {
        this.cashRedpacketList = cashRedpacketList;
    }

    public ArrayList<RedpacketBase> getDeductRedpacketList() {
        return deductRedpacketList;
    }

    public void setDeductRedpacketList(ArrayList<RedpacketBase> deductRedpacketList) {
        this.deductRedpacketList = deductRedpacketList;
    }

    public int getInterestDays() {
        return interestDays;
    }

    public void setInterestDays(int interestDays) {
        this.interestDays = interestDays;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public int getLeastInterestDays() {
        return leastInterestDays;
    }

    public void setLeastInterestDays(int leastInterestDays) {
        this.leastInterestDays = leastInterestDays;
    }
}
