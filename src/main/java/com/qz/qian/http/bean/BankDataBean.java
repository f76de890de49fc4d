/*
 * Holds one bank's details and a card number, and implements Parcelable so an instance can be
 * flattened into an Android Parcel and rebuilt; writeToParcel and the Parcel constructor must
 * handle the fields in the same sequence.
 */
package com.qz.qian.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BankDataBean implements Parcelable {

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setPerDealLimit(int perDealLimit) {
        this.perDealLimit = perDealLimit;
    }

    public void setPerDayLimit(int perDayLimit) {
        this.perDayLimit = perDayLimit;
    }

    public void setBankShortName(String bankShortName) {
        this.bankShortName = bankShortName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBankCode() {
        return bankCode;
    }

    public int getPerDealLimit() {
        return perDealLimit;
    }

    public int getPerDayLimit() {
        return perDayLimit;
    }

    public String getBankShortName() {
        return bankShortName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getTelephone() {
        return telephone;
    }

    public int getId() {
        return id;
    }

    private String bankCode;
    /**
     * Both limits are plain ints with no range check, and they stay 0 when unset.
     */
    private int perDealLimit;
    private int perDayLimit;
    private String bankShortName;
    private String bankName;
    private String telephone;
    private int id;

    /*
     * 银行卡号
     */
    private String hiddenCardNo;

    public String getHiddenCardNo() {
        return hiddenCardNo;
    }

    public void setHiddenCardNo(String hiddenCardNo) {
        this.hiddenCardNo = hiddenCardNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bankCode);
        dest.writeInt(this.perDealLimit);
        dest.writeInt(this.perDayLimit);
        dest.writeString(this.bankShortName);
        dest.writeString(this.bankName);
        dest.writeString(this.telephone);
        dest.writeInt(this.id);
        dest.writeString(this.hiddenCardNo);
    }

    public BankDataBean() {
    }

    /**
     * Reads back in exactly the write order; reading an int where a string was written, for
     * example by swapping telephone and id, would shift every later value.
     */
    protected BankDataBean(Parcel in) {
        this.bankCode = in.readString();
        this.perDealLimit = in.readInt();
        this.perDayLimit = in.readInt();
        this.bankShortName = in.readString();
        this.bankName = in.readString();
        this.telephone = in.readString();
        this.id = in.readInt();
        this.hiddenCardNo = in.readString();
    }

    /**
     * Lets Parcel-based APIs recreate single instances and arrays; newArray only allocates, so
     * every slot starts null.
     */
    public static final Parcelable.Creator<BankDataBean> CREATOR = new Parcelable.Creator<BankDataBean>() {
        @Override
        public BankDataBean createFromParcel(Parcel source) {
            return new BankDataBean(source);
        }

        @Override
        public BankDataBean[] newArray(int size) {
            return new BankDataBean[size];
        }
    };
}
