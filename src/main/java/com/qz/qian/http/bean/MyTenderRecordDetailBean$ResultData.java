package com.qz.qian.http.bean;

/**
 * Payload of MyTenderRecordDetailBean: the tender detail plus defaultBankCard and defaultBankName
 * strings. tenderdetail stays null if never set, so check it before reading its fields.
 */
public class MyTenderRecordDetailBean$ResultData {
    private String defaultBankCard;
    private String defaultBankName;
    private MyTenderRecordDetailBean$ResultData$Tenderdetail tenderdetail;

    public String getDefaultBankCard() {
        return defaultBankCard;
    }

    public void setDefaultBankCard(String defaultBankCard) {
        this.defaultBankCard = defaultBankCard;
    }

    public String getDefaultBankName() {
        return defaultBankName;
    }

    public void setDefaultBankName(String defaultBankName) {
        this.defaultBankName = defaultBankName;
    }

    public MyTenderRecordDetailBean$ResultData$Tenderdetail getTenderdetail() {
        return tenderdetail;
    }

    public void setTenderdetail(MyTenderRecordDetailBean$ResultData$Tenderdetail tenderdetail) {
        this.tenderdetail = tenderdetail;
    }
}
