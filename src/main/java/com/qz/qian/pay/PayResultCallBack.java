/*
 * Marker for payment result callbacks, made Parcelable so PayInfoData can write one into a parcel.
 */
package com.qz.qian.pay;

import android.os.Parcelable;

public interface PayResultCallBack extends Parcelable {
}
