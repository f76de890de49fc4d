/*
 * Parcelable creator behind PayInfoData.CREATOR: createFromParcel builds a PayInfoData through its
 * Parcel constructor and newArray returns a PayInfoData array of that size with null entries.
 */
package com.qz.qian.pay;

import android.os.Parcel;
import android.os.Parcelable;

final class PayInfoDataCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return createPayInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createPayInfoArray(size);
	}

	public PayInfoData createPayInfo(Parcel in) {
		return new PayInfoData(in);
	}

	public PayInfoData[] createPayInfoArray(int size) {
		return new PayInfoData[size];
	}

}
