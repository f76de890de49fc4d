/*
 * Extends the base product with an activity flag and a countdown in minutes, and extends the
 * Parcelable form by appending these two fields after the base ones.
 */
package com.qz.qian.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页Item的标
 */
public class BorrowHomePageBean extends BorrowBaseBean {

    private String activityFlag; // 活动标识

    private int countDownTime; // 距离开抢,活动结束倒计时剩余时间(单位:分钟)

    public String getActivityFlag() {
        return activityFlag;
    }

    public void setActivityFlag(String activityFlag) {
        this.activityFlag = activityFlag;
    }

    public int getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
    }

    public BorrowHomePageBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields must go first because the Parcel constructor calls super(in) before it reads
        // activityFlag and countDownTime.
        super.writeToParcel(dest, flags);
        dest.writeString(this.activityFlag);
        dest.writeInt(this.countDownTime);
    }

    protected BorrowHomePageBean(Parcel in) {
        super(in);
        this.activityFlag = in.readString();
        this.countDownTime = in.readInt();
    }

    /**
     * This CREATOR hides the base one, so unparceling through it yields a BorrowHomePageBean with
     * all base fields plus the two added ones.
     */
    public static final Parcelable.Creator<BorrowHomePageBean> CREATOR = new Parcelable.Creator<BorrowHomePageBean>() {
        @Override
        public BorrowHomePageBean createFromParcel(Parcel source) {
            return new BorrowHomePageBean(source);
        }

        @Override
        public BorrowHomePageBean[] newArray(int size) {
            return new BorrowHomePageBean[size];
        }
    };
}
