/*
 * Carries one payment through the pay flow: amounts, order, card, phone, SMS code, token,
 * password, channel and source. Every public constructor goes through init, which works out how
 * much of the payable sum the account balance covers and what remains for the card, and then sets
 * the type. PayManager and its callbacks read these values to choose and build requests, and
 * ConfirmClickListener writes the password into it. Parcelable support writes and reads every
 * field in one fixed order.
 */
package com.qz.qian.pay;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class PayInfoData implements Parcelable {

	int type; // 支付类型
	double fee; // 支付费用
	double discount; // 折扣
	String subject; // 支付费用标题
	double deduction; // 应付费用中减去的费用，比如折扣
	double total; // 支付总额
	String orderId; // 订单编号

	private boolean enabled;
	PayResultCallBack callback; // 支付结果回调

	String bankCard;
	String token;
	double balanceCap; // 账户余额上限
	double remainder; // 剩余支付金额
	double balanceAmount; // 账户余额支付金额
	double payable; // 应付金额
	String phone; // 手机号
	String smsCode;

	String password; // 支付密码
	/**
	 * Compared with 2 in ConfirmClickListener and with 3 in PayManager to choose the checks and
	 * whether a token is sent.
	 */
	int channel;
	int source; // 支付来源

	@Override
	public int describeContents() {
		return 0;
	}

	public int getChannel() {
		return channel;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here and the read order in the Parcel constructor must stay identical; a
		// new field has to go at the same position in both.
		dest.writeInt(type);
		dest.writeDouble(fee);
		dest.writeDouble(discount);
		dest.writeString(subject);
		dest.writeDouble(deduction);
		dest.writeDouble(total);
		dest.writeString(orderId);
		// Boolean stored as a byte, 1 for true; reading treats any non-zero byte as true.
		dest.writeByte((byte) (enabled ? 1 : 0));
		// The callback can be written because PayResultCallBack extends Parcelable; it is read
		// back with that interface's class loader.
		dest.writeParcelable(callback, 0);

		dest.writeString(bankCard);
		dest.writeString(token);
		dest.writeDouble(balanceCap);
		dest.writeDouble(remainder);
		dest.writeDouble(balanceAmount);
		dest.writeDouble(payable);
		dest.writeString(phone);
		dest.writeString(smsCode);

		dest.writeString(password);
		dest.writeInt(channel);
		dest.writeInt(source);
	}

	/**
	 * Creator Android uses to rebuild instances from a parcel through the Parcel constructor.
	 */
	public static final Creator<PayInfoData> CREATOR = new PayInfoDataCreator();

	protected PayInfoData(Parcel in) {
		type = in.readInt();
		fee = in.readDouble();
		discount = in.readDouble();
		subject = in.readString();
		deduction = in.readDouble();
		total = in.readDouble();
		orderId = in.readString();
		enabled = in.readByte() != 0;
		callback = in.readParcelable(PayResultCallBack.class.getClassLoader());

		bankCard = in.readString();
		token = in.readString();
		balanceCap = in.readDouble();
		remainder = in.readDouble();
		balanceAmount = in.readDouble();
		payable = in.readDouble();
		phone = in.readString();
		smsCode = in.readString();

		password = in.readString();
		channel = in.readInt();
		source = in.readInt();
	}

	/**
	 * Balance-only payment: no card, empty phone and SMS code, channel 0, type 0.
	 */
	public PayInfoData(String orderId, double balanceCap, double total, String subject,
					   double deduction) { // balance
		init(orderId, balanceCap, total, subject, deduction, null, "", "", 0);
		setType(0);
	}

	/**
	 * Card-only payment: a balance cap of 0 makes init put the whole positive payable sum into
	 * remainder; type 1.
	 */
	public PayInfoData(String orderId, double total, String subject, double deduction, String bankCard, int channel) { // bank
		init(orderId, 0, total, subject, deduction, bankCard, "", "", channel);
		setType(1);
	}

	public PayInfoData(String orderId, double balanceCap, double total, String subject,
					   double deduction, String bankCard, int channel) { // mixed
		init(orderId, balanceCap, total, subject, deduction, bankCard, "", "", channel);
		setType(2);
	}

	/**
	 * The type depends on the cap: any positive balance cap gives type 2, zero or negative gives
	 * type 1.
	 */
	public PayInfoData(String orderId, double balanceCap, double total, String subject,
					   double deduction, String bankCard, String phone, String smsCode, int channel) {
		init(orderId, balanceCap, total, subject, deduction, bankCard, phone, smsCode, channel);
		if (balanceCap > 0) {
			setType(2);
		} else {
			setType(1);
		}
	}

	/**
	 * this.total keeps the sum as passed, while the parameter total is reduced afterwards.
	 * Example: cap 50, total 80, deduction 10, non-empty subject gives total 80, payable 70,
	 * balanceAmount 50, remainder 20. With cap 100, balanceAmount is 70 and remainder is left as
	 * it was (0 for a new object).
	 */
	public void init(String orderId, double balanceCap, double total, String subject,
					 double deduction, String bankCard, String phone, String smsCode, int channel) {
		this.orderId = orderId;
		this.balanceCap = balanceCap;
		this.total = total;
		this.subject = subject;
		this.deduction = deduction;
		this.bankCard = bankCard;
		// Deduction applies only when there is a subject; with an empty subject payable equals the
		// full total.
		if (!TextUtils.isEmpty(subject)) {
			total -= deduction;
		}
		payable = total;
		// The balance covers up to the cap; the rest becomes the remainder for the card.
		if (total > this.balanceCap) {
			balanceAmount = this.balanceCap;
			remainder = total - balanceAmount;
		} else {
			balanceAmount = total;
		}
		this.phone = phone;
		this.smsCode = smsCode;
		this.channel = channel;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSubject() {
		return subject;
	}

	/**
	 * Returns the total before any deduction; getPayable gives the reduced sum.
	 */
	public double getTotal() {
		return total;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public double getBalanceAmount() {
		return balanceAmount;
	}

	public double getRemainder() {
		return remainder;
	}

	public String getBankCard() {
		return bankCard;
	}

	public double getPayable() {
		return payable;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
