/*
 * Carries the progress of one upload (tag, state, byte counts, image path and error code) across a
 * Parcel. writeToParcel and the Parcel constructor must use the same field order.
 */
package com.qz.qian.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadStateData implements Parcelable {

    public String tag;
    public int state;
    /**
     * No rule ties currentSize to totalSize; computing a fraction from them needs a non-zero
     * totalSize.
     */
    public long currentSize;
    public long totalSize;
    public String uploadImgpath;
    public String errorCode;

    public UploadStateData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the constructor below; swapping currentSize and totalSize in one place
     * would silently exchange their values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tag);
        dest.writeInt(this.state);
        dest.writeLong(this.currentSize);
        dest.writeLong(this.totalSize);
        dest.writeString(this.uploadImgpath);
        dest.writeString(this.errorCode);
    }

    protected UploadStateData(Parcel in) {
        this.tag = in.readString();
        this.state = in.readInt();
        this.currentSize = in.readLong();
        this.totalSize = in.readLong();
        this.uploadImgpath = in.readString();
        this.errorCode = in.readString();
    }

    public static final Creator<UploadStateData> CREATOR = new Creator<UploadStateData>() {
        @Override
        public UploadStateData createFromParcel(Parcel source) {
            return new UploadStateData(source);
        }

        @Override
        public UploadStateData[] newArray(int size) {
            return new UploadStateData[size];
        }
    };
}
