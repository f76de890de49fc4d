/*
 * Describes one bank card and lets it move between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle all eighteen fields in the same order, and
 * CREATOR relies on that order to rebuild the object. saveBankInfo copies five card fields into
 * UserPrefs so they outlast this object. The class also declares int and string constants next to
 * the fields, such as the auditing and dispose-cash states and IS_NEED.
 */
package com.qz.qian.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qz.qian.prefs.UserPrefs;

public class MyBankCardDataBean implements Parcelable{

	public static final int DISPOSE_CASH_STATUS_NONE = 0;
	public static final int DISPOSE_CASH_STATUS_HAD = 1;
	
	//绑卡中
	public static final int AUDITTING_STATUS_NONE = 0;
	public static final int AUDITTING_STATUS_HANDLING = 1;
	public static final int AUDITTING_STATUS_SUCCESS = 2;
	public static final int AUDITTING_STATUS_FAILED = 3;
	
	public static final String IS_NEED = "1";//需要上传身份证照片
	private String addTime;
	private String bankCode;
	private String bankShortName;
	private String hiddenCardNo;
	private String id;
	private String perDayLimit;
	private String perDealLimit;
	private String status;
	private String uniqNo;
	private String isDefault;
	private String realName;
	private String isneed;
	private String cardNo;
	private String amountOrCardNo;
	private String allowAmount;
	/**
	 * An int, so it starts at 0, the same value as AUDITTING_STATUS_NONE.
	 */
	private int auditting;
	/**
	 * Starts at 0, the same value as DISPOSE_CASH_STATUS_NONE.
	 */
	private int disposeCash;
	private String disposingMsg;

	public String getAllowAmount() {
		return allowAmount;
	}

	public void setAllowAmount(String allowAmount) {
		this.allowAmount = allowAmount;
	}

	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getBankCode() {
		return bankCode;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public String getBankShortName() {
		return bankShortName;
	}
	public void setBankShortName(String bankShortName) {
		this.bankShortName = bankShortName;
	}
	public String getHiddenCardNo() {
		return hiddenCardNo;
	}
	public void setHiddenCardNo(String hiddenCardNo) {
		this.hiddenCardNo = hiddenCardNo;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPerDayLimit() {
		return perDayLimit;
	}
	public void setPerDayLimit(String perDayLimit) {
		this.perDayLimit = perDayLimit;
	}
	public String getPerDealLimit() {
		return perDealLimit;
	}
	public void setPerDealLimit(String perDealLimit) {
		this.perDealLimit = perDealLimit;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getUniqNo() {
		return uniqNo;
	}
	public void setUniqNo(String uniqNo) {
		this.uniqNo = uniqNo;
	}
	public String getIsDefault() {
		return isDefault;
	}
	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getIsneed() {
		return isneed;
	}
	public void setIsneed(String isneed) {
		this.isneed = isneed;
	}
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public String getAmountOrCardNo() {
		return amountOrCardNo;
	}
	public void setAmountOrCardNo(String amountOrCardNo) {
		this.amountOrCardNo = amountOrCardNo;
	}


	public int getAuditting() {
		return auditting;
	}
	public void setAuditting(int auditting) {
		this.auditting = auditting;
	}
	public int getDisposeCash() {
		return disposeCash;
	}
	public void setDisposeCash(int disposeCash) {
		this.disposeCash = disposeCash;
	}
	public String getDisposingMsg() {
		return disposingMsg;
	}
	/**
	 * The setter's name is setDisposeCashMsg while the getter is getDisposingMsg; both touch the
	 * same disposingMsg field.
	 */
	public void setDisposeCashMsg(String disposingMsg) {
		this.disposingMsg = disposingMsg;
	}
	/**
	 * Copies the short bank name, the card's id, the masked number and the per-deal and per-day
	 * limits into UserPrefs. The id is stored through setBankCardId, which
	 * GetUserInfoDataBean.saveUserStatusInfo also calls.
	 */
	public void saveBankInfo() {
		UserPrefs.setShortBankName(getBankShortName());
		UserPrefs.setBankCardId(getId());
		UserPrefs.setHiddenBankCardNo(getHiddenCardNo());
		UserPrefs.setBankPerDealLimit(getPerDealLimit());
		UserPrefs.setBankPerDayLimit(getPerDayLimit());
	}
	/**
	 * Leaves every String null and both ints 0 until setters run.
	 */
	public MyBankCardDataBean()
	{}
	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * The write order is the parcel format. The strings from addTime to amountOrCardNo come first,
	 * then auditting and disposeCash as ints, then disposingMsg and allowAmount. Parcel stores no
	 * field names, so a read out of this sequence shifts every later value.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(addTime);
		dest.writeString(bankCode);
		dest.writeString(bankShortName);
		dest.writeString(hiddenCardNo);
		dest.writeString(id);
		dest.writeString(perDayLimit);
		dest.writeString(perDealLimit);
		dest.writeString(status);
		dest.writeString(uniqNo);
		dest.writeString(isDefault);
		dest.writeString(realName);
		dest.writeString(isneed);
		dest.writeString(cardNo);
		dest.writeString(amountOrCardNo);
		dest.writeInt(auditting);
		dest.writeInt(disposeCash);
		dest.writeString(disposingMsg);
		dest.writeString(allowAmount);
	}

	/**
	 * Android looks up a public static field with exactly this name to rebuild instances, and this
	 * one delegates to the protected Parcel constructor.
	 */
	public static final Parcelable.Creator<MyBankCardDataBean> CREATOR = new Parcelable.Creator<MyBankCardDataBean>() {
		@Override
		public MyBankCardDataBean createFromParcel(Parcel source) {
			return new MyBankCardDataBean(source);
		}

		@Override
		public MyBankCardDataBean[] newArray(int size) {
			return new MyBankCardDataBean[size];
		}
	};
	/**
	 * Reads in writeToParcel's exact order. A new field must go at the same position in both
	 * methods; one added here alone would make readInt consume string data.
	 */
	protected MyBankCardDataBean(Parcel in) {
		addTime = in.readString();
		bankCode = in.readString();
		bankShortName = in.readString();
		hiddenCardNo = in.readString();
		id = in.readString();
		perDayLimit = in.readString();
		perDealLimit = in.readString();
		status = in.readString();
		uniqNo = in.readString();
		isDefault = in.readString();
		realName = in.readString();
		isneed = in.readString();
		cardNo = in.readString();
		amountOrCardNo = in.readString();
		auditting = in.readInt();
		disposeCash = in.readInt();
		disposingMsg = in.readString();
		allowAmount = in.readString();
	}
	
}
