/*
 * Models one red packet (bonus credit) together with display state, so it can be shown in a list
 * and passed between Android components. Data fields describe the packet, and three flags mark
 * selection, header rows and the disabled-group title. isEnable combines the type, expiry, usage
 * and the two row flags to decide whether a packet can be picked. The Parcel constructor and
 * writeToParcel must handle fields in the same order. The class also implements Serializable, so
 * Java serialization covers every field as well.
 */
package com.qz.qian.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 红包基类
 */
public class RedpacketBase implements Parcelable, Serializable {

    /**
     * TYPE_UNMATCH is the only type value isEnable checks; any other int, including values beyond
     * these constants, counts as a usable type.
     */
    public static final int TYPE_UNMATCH = -1;
    public static final int TYPE_CASH = 0;//现金红包
    public static final int TYPE_DEDUCT = 1;//抵扣红包

    //实体字段
    private int leastTenderAmount;//最低投标金额
    /**
     * No unit is defined here; it is stored and parcelled like the other ints.
     */
    private int leastTenderDays;
    private String productTypeLimit;//产品类型限制
    private int redPacketAmount;//红包有多少钱
    private int redpacketId;//红包id
    private String redpacketName;//红包名字
    private int redpacketType;//红包类型
    private String useCondition;//使用条件
    /**
     * Stored as a long with no unit or conversion defined in this class.
     */
    private long validDate;//有效期
    private boolean overdueFlag;  //过期标志
    private boolean useFlag;  //是否已经使用了

    //属性字段
    private boolean isSelected = false;//选中状态

    private boolean isHeader = false;//是否是头布局
    private boolean isDisableTag = false;//不可用状态

    /**
     * 最低投标金额
     */
    public int getLeastTenderAmount() {
        return leastTenderAmount;
    }

    public void setLeastTenderAmount(int leastTenderAmount) {
        this.leastTenderAmount = leastTenderAmount;
    }

    public int getLeastTenderDays() {
        return leastTenderDays;
    }

    public void setLeastTenderDays(int leastTenderDays) {
        this.leastTenderDays = leastTenderDays;
    }

    public String getProductTypeLimit() {
        return productTypeLimit;
    }

    public void setProductTypeLimit(String productTypeLimit) {
        this.productTypeLimit = productTypeLimit;
    }

    public int getRedPacketAmount() {
        return redPacketAmount;
    }

    public void setRedPacketAmount(int redPacketAmount) {
        this.redPacketAmount = redPacketAmount;
    }

    public int getRedpacketId() {
        return redpacketId;
    }

    public void setRedpacketId(int redpacketId) {
        this.redpacketId = redpacketId;
    }

    public String getRedpacketName() {
        return redpacketName;
    }

    public void setRedpacketName(String redpacketName) {
        this.redpacketName = redpacketName;
    }

    public int getRedPacketType() {
        return redpacketType;
    }

    public void setRedPacketType(int redPacketType) {
        this.redpacketType = redPacketType;
    }

    public String getUseCondition() {
        return useCondition;
    }

    public void setUseCondition(String useCondition) {
        this.useCondition = useCondition;
    }

    public long getValidDate() {
        return validDate;
    }

    public void setValidDate(long validDate) {
        this.validDate = validDate;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Setter names for the display flags keep the "is" prefix, unlike their getters.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isOverdueFlag() {
        return overdueFlag;
    }

    public void setOverdueFlag(boolean overdueFlag) {
        this.overdueFlag = overdueFlag;
    }

    public boolean isUseFlag() {
        return useFlag;
    }

    public void setUseFlag(boolean useFlag) {
        this.useFlag = useFlag;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public boolean isDisableTag() {
        return isDisableTag;
    }

    /**
     * Setting this true makes isEnable return false whatever the packet's own fields hold.
     */
    public void setIsDisableTag(boolean disableTag) {
        isDisableTag = disableTag;
    }

    /** Selectable: a packet row (not a header or the disabled-group title), matched, not overdue, not used. */
    public boolean isEnable() {
        return redpacketType != TYPE_UNMATCH && !overdueFlag && !useFlag && !isHeader && !isDisableTag;
    }

    @Override
    public String toString() {
        // Includes every field, the display flags too, for logging.
        return "RedpacketBase"+redpacketId +" = {" +
                "leastTenderAmount=" + leastTenderAmount +
                ", leastTenderDays=" + leastTenderDays +
                ", productTypeLimit='" + productTypeLimit + '\'' +
                ", redPacketAmount=" + redPacketAmount +
                ", redpacketId=" + redpacketId +
                ", redpacketName='" + redpacketName + '\'' +
                ", redpacketType=" + redpacketType +
                ", useCondition='" + useCondition + '\'' +
                ", validDate=" + validDate +
                ", overdueFlag=" + overdueFlag +
                ", useFlag=" + useFlag +
                ", isSelected=" + isSelected +
                ", isHeader=" + isHeader +
                ", isDisableTag=" + isDisableTag +
                '}';
    }

    /**
     * Leaves ints at 0, strings null and flags false. Because TYPE_CASH is 0, a fresh instance
     * counts as a cash packet and isEnable returns true for it.
     */
    public RedpacketBase() {
    }

    /**
     * A Parcel has no field names; values must be read in exactly the order writeToParcel wrote
     * them. Reading them in another order would shift every later value into the wrong field.
     */
    protected RedpacketBase(Parcel in) {
        leastTenderAmount = in.readInt();
        leastTenderDays = in.readInt();
        productTypeLimit = in.readString();
        redPacketAmount = in.readInt();
        redpacketId = in.readInt();
        redpacketName = in.readString();
        redpacketType = in.readInt();
        useCondition = in.readString();
        validDate = in.readLong();
        // Each boolean comes back from one byte, and any nonzero byte means true.
        overdueFlag = in.readByte() != 0;
        useFlag = in.readByte() != 0;
        isSelected = in.readByte() != 0;
        isHeader = in.readByte() != 0;
        isDisableTag = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled data contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract with the Parcel constructor: four ints and strings mixed,
        // one long, then five flag bytes.
        dest.writeInt(leastTenderAmount);
        dest.writeInt(leastTenderDays);
        dest.writeString(productTypeLimit);
        dest.writeInt(redPacketAmount);
        dest.writeInt(redpacketId);
        dest.writeString(redpacketName);
        dest.writeInt(redpacketType);
        dest.writeString(useCondition);
        dest.writeLong(validDate);
        // Booleans are written as 1 or 0 because the constructor reads each one back as a byte.
        dest.writeByte((byte) (overdueFlag ? 1 : 0));
        dest.writeByte((byte) (useFlag ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (isHeader ? 1 : 0));
        dest.writeByte((byte) (isDisableTag ? 1 : 0));
    }

    /**
     * Android requires this static CREATOR field to rebuild instances and arrays from a Parcel. It
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<RedpacketBase> CREATOR = new Creator<RedpacketBase>() {
        @Override
        public RedpacketBase createFromParcel(Parcel in) {
            return new RedpacketBase(in);
        }

        @Override
        public RedpacketBase[] newArray(int size) {
            return new RedpacketBase[size];
        }
    };
}
