/*
 * Common product model holding a product's identity, amounts, rates, term, status, repayment
 * style, transfer settings and advance-exit fields, together with the int codes those fields take.
 * It implements Parcelable by writing and reading all twenty fields in one fixed sequence, and
 * subclasses such as BorrowHomePageBean append their own fields after these. isTransferProduct and
 * canTransfer turn transferFlag and allowTransfer into booleans.
 */
package com.qz.qian.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 产品的基础基类
 */
public class BorrowBaseBean extends HttpBeanBase implements Parcelable {

    private long addtime; // 投标时间(购买时间)

    private long id; // 借款ID

    private String name; // 产品名称

    /**
     * account and accoutYes are doubles, so sums and differences such as account minus accoutYes
     * can carry binary rounding error; for example 0.1 + 0.2 yields 0.30000000000000004.
     */
    private double account; // 款项(产品总金额)

    private double accoutYes; // 投标金额(已投金额)

    private double apr; // 产品利率

    private double extraApr; // 额外利率

    private int brType; // 借款种类

    /**
     * PRODUCT_DAY_YES (1) is the int value that matches this field, while IS_DAY_PRODUCT_YES and
     * IS_DAY_PRODUCT_NO hold the same 1 and 0 codes as text.
     */
    private int isday; // 是否是天标1是（包括体验标、天标）0 否
    public static final int PRODUCT_DAY_YES = 1;

    /**
     * 是否天标 1是
     */
    public static final String IS_DAY_PRODUCT_YES = "1";
    /**
     * 是否天标 0 否
     */
    public static final String IS_DAY_PRODUCT_NO = "0";

    private int timeLimit; // 借款期限

    /**
     * 预售=0
     */
    public static final int PRODUCT_STATUS_PRESELL = 0;
    /**
     * Takes the PRODUCT_STATUS_* codes 0 to 4 defined around it, but the int type does not reject
     * other values.
     */
    private int productStatus; // 产品状态
    /**
     * 购买中
     */
    public static final int PRODUCT_STATUS_BUYING = 1;
    /**
     * 购买完毕
     */
    public static final int PRODUCT_STATUS_BUY_OVER = 2;
    /**
     * 还款中
     */
    public static final int PRODUCT_STATUS_REPAYMENT = 3;
    /**
     * 已结束
     */
    public static final int PRODUCT_STATUS_OVER = 4;


    private String preSaleTimeDes; // 预售时间描述
    /**
     * lowestAccount and lastRepayTime are kept as text, so any numeric or date use requires the
     * caller to parse them.
     */
    private String lowestAccount; // 最低投资金额
    private String lastRepayTime; // 产品到期时间(借款结束时间)
    /**
     * Takes STYLE_AVERAGE, STYLE_ONCE or STYLE_EVERY_MONTH (1 to 3), which are defined near the
     * end of the class.
     */
    private int style; // 还款方式

    /**
     * 正常产品
     */
    public static final int TRANSFER_FLAG_NO = 0;
    /**
     * 旧版转让标
     */
    public static final int TRANSFER_FLAG_YES_OLD = 1;
    /**
     * 新版转让标
     */
    public static final int TRANSFER_FLAG_YES_NEW = 2;

    /**
     * allowTransfer is read by canTransfer, which accepts only 1, and transferFlag takes the
     * TRANSFER_FLAG_* codes 0 to 2.
     */
    private int allowTransfer;
    private int transferFlag;

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getAccount() {
        return account;
    }

    public void setAccount(double account) {
        this.account = account;
    }

    public double getAccoutYes() {
        return accoutYes;
    }

    public void setAccoutYes(double accoutYes) {
        this.accoutYes = accoutYes;
    }

    public double getApr() {
        return apr;
    }

    public void setApr(double apr) {
        this.apr = apr;
    }

    public double getExtraApr() {
        return extraApr;
    }

    public void setExtraApr(double extraApr) {
        this.extraApr = extraApr;
    }

    public int getBrType() {
        return brType;
    }

    public void setBrType(int brType) {
        this.brType = brType;
    }

    public int getIsday() {
        return isday;
    }

    public void setIsday(int isday) {
        this.isday = isday;
    }

    public int getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(int productStatus) {
        this.productStatus = productStatus;
    }

    public String getPreSaleTimeDes() {
        return preSaleTimeDes;
    }

    public void setPreSaleTimeDes(String preSaleTimeDes) {
        this.preSaleTimeDes = preSaleTimeDes;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getLowestAccount() {
        return lowestAccount;
    }

    public void setLowestAccount(String lowestAccount) {
        this.lowestAccount = lowestAccount;
    }

    public String getLastRepayTime() {
        return lastRepayTime;
    }

    public void setLastRepayTime(String lastRepayTime) {
        this.lastRepayTime = lastRepayTime;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getTransferFlag() {
        return transferFlag;
    }

    public void setTransferFlag(int transferFlag) {
        this.transferFlag = transferFlag;
    }

    public int getAllowTransfer() {
        return allowTransfer;
    }

    public void setAllowTransfer(int allowTransfer) {
        this.allowTransfer = allowTransfer;
    }

    /**
     * 是否是转让标
     */
    public boolean isTransferProduct() {
        // Only the new-style flag counts: transferFlag 2 gives true, while the old-style 1 and the
        // normal 0 both give false.
        return transferFlag == TRANSFER_FLAG_YES_NEW;
    }

    /**
     * 是否是可转让
     */
    public boolean canTransfer() {
        // Any value other than 1, including the default 0, gives false.
        return getAllowTransfer() == 1;
    }

    /**
     * Leaves numbers at 0 and strings null, which for the code fields equals
     * PRODUCT_STATUS_PRESELL and TRANSFER_FLAG_NO.
     */
    public BorrowBaseBean() {
    }

    //=====关于预到期处理===========//

    /**
     * 最初的购买时间
     */
    private long originTenderTime;

    /**
     * 可以在预售期内提前退出
     */
    public static final int ADVANCE_REPAY_FLAG_PRE_REPAY = 0x08;

    /**
     * 可以在预售期内提前退出标记
     */
    private int advanceRepayFlag;

    public long getOriginTenderTime() {
        return originTenderTime;
    }

    public void setOriginTenderTime(long originTenderTime) {
        this.originTenderTime = originTenderTime;
    }

    /**
     * Returns the value unchanged; ADVANCE_REPAY_FLAG_PRE_REPAY is 0x08, a value with only bit 3
     * set.
     */
    public int getAdvanceRepayFlag() {
        return advanceRepayFlag;
    }

    public void setAdvanceRepayFlag(int advanceRepayFlag) {
        this.advanceRepayFlag = advanceRepayFlag;
    }

    /**
     * 以前购买的时间
     */
    private int previousBorrowDay;

    public int getPreviousBorrowDay() {
        return previousBorrowDay;
    }

    public void setPreviousBorrowDay(int previousBorrowDay) {
        this.previousBorrowDay = previousBorrowDay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.addtime);
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeDouble(this.account);
        dest.writeDouble(this.accoutYes);
        dest.writeDouble(this.apr);
        dest.writeDouble(this.extraApr);
        dest.writeInt(this.brType);
        dest.writeInt(this.isday);
        dest.writeInt(this.timeLimit);
        dest.writeInt(this.productStatus);
        dest.writeString(this.preSaleTimeDes);
        dest.writeString(this.lowestAccount);
        dest.writeString(this.lastRepayTime);
        dest.writeInt(this.style);
        dest.writeInt(this.allowTransfer);
        dest.writeInt(this.transferFlag);
        dest.writeLong(this.originTenderTime);
        dest.writeInt(this.advanceRepayFlag);
        dest.writeInt(this.previousBorrowDay);
    }

    /**
     * Reads the same twenty values in the same order; a field added to writeToParcel must be read
     * at the same spot, or every later field, and all subclass fields, come back shifted.
     */
    protected BorrowBaseBean(Parcel in) {
        this.addtime = in.readLong();
        this.id = in.readLong();
        this.name = in.readString();
        this.account = in.readDouble();
        this.accoutYes = in.readDouble();
        this.apr = in.readDouble();
        this.extraApr = in.readDouble();
        this.brType = in.readInt();
        this.isday = in.readInt();
        this.timeLimit = in.readInt();
        this.productStatus = in.readInt();
        this.preSaleTimeDes = in.readString();
        this.lowestAccount = in.readString();
        this.lastRepayTime = in.readString();
        this.style = in.readInt();
        this.allowTransfer = in.readInt();
        this.transferFlag = in.readInt();
        this.originTenderTime = in.readLong();
        this.advanceRepayFlag = in.readInt();
        this.previousBorrowDay = in.readInt();
    }

    /**
     * Rebuilds a plain BorrowBaseBean from base fields only, so a subclass parcel needs its own
     * CREATOR to recover its extra fields.
     */
    public static final Creator<BorrowBaseBean> CREATOR = new Creator<BorrowBaseBean>() {
        @Override
        public BorrowBaseBean createFromParcel(Parcel source) {
            return new BorrowBaseBean(source);
        }

        @Override
        public BorrowBaseBean[] newArray(int size) {
            return new BorrowBaseBean[size];
        }
    };


    /**
     * PRODUCT_REPAY_YES is text, and the STYLE_* codes 1 to 3 are the values the style field
     * takes.
     */
    public static final String PRODUCT_REPAY_YES = "1";
    public static final int STYLE_AVERAGE = 1; // 等额本息
    public static final int STYLE_ONCE = 2; // 到期还本息
    public static final int STYLE_EVERY_MONTH = 3; // 按月付息，到期还本
    public static final int PRODUCT_TYPE_NEW = 1;
    public static final int PRODUCT_TYPE_NORMAL = 2;
    public static final int PRODUCT_TYPE_BAOBAO = 3;


}
