/*
 * Carries a list of 钱宝宝 transfer-in and transfer-out records from a server answer, and lets that
 * list travel through a Parcel as three nested Parcelables. The outer bean writes its
 * ResultDataBean. That bean writes a typed list of records, and each record writes five strings.
 * Each level's Parcel constructor must read its fields in exactly the order its writeToParcel
 * wrote them, and each level's public CREATOR is what rebuilds it. Only resultData crosses the
 * Parcel; whatever HttpBeanBase holds is not written.
 */
package com.qz.qian.http.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qz.qian.R;

import java.util.List;

/**
 * 钱宝宝转入/转出记录 (Parcelable: kept in the saved state; a record goes to QbbRecordDetailActivity)
 */
public class QianBaoBaoRecordListDataBean extends HttpBeanBase implements Parcelable {
	private ResultDataBean resultData;

	public ResultDataBean getResultData() {
		return resultData;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.resultData, flags);
	}

	public QianBaoBaoRecordListDataBean() {
	}

	protected QianBaoBaoRecordListDataBean(Parcel in) {
		// The class loader lets readParcelable find ResultDataBean; a null resultData written by
		// writeParcelable comes back as null.
		this.resultData = in.readParcelable(ResultDataBean.class.getClassLoader());
	}

	public static final Creator<QianBaoBaoRecordListDataBean> CREATOR = new Creator<QianBaoBaoRecordListDataBean>() {
		@Override
		public QianBaoBaoRecordListDataBean createFromParcel(Parcel source) {
			return new QianBaoBaoRecordListDataBean(source);
		}

		@Override
		public QianBaoBaoRecordListDataBean[] newArray(int size) {
			return new QianBaoBaoRecordListDataBean[size];
		}
	};

	public static class ResultDataBean implements Parcelable {
		private List<QianBaoBaoRecordDataBean> list;

		public List<QianBaoBaoRecordDataBean> getList() {
			return list;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// writeTypedList writes a marker for a null list, so createTypedArrayList below gives
			// back null rather than an empty list.
			dest.writeTypedList(this.list);
		}

		public ResultDataBean() {
		}

		protected ResultDataBean(Parcel in) {
			this.list = in.createTypedArrayList(QianBaoBaoRecordDataBean.CREATOR);
		}

		public static final Creator<ResultDataBean> CREATOR = new Creator<ResultDataBean>() {
			@Override
			public ResultDataBean createFromParcel(Parcel source) {
				return new ResultDataBean(source);
			}

			@Override
			public ResultDataBean[] newArray(int size) {
				return new ResultDataBean[size];
			}
		};

		public static class QianBaoBaoRecordDataBean implements Parcelable {
			private String id;
			private String date; // 毫秒
			private String money;
			private String status; // "1" 成功
			private String statusType; // 状态文字

			public String getId() {
				return id;
			}

			public String getDate() {
				return date;
			}

			public String getMoney() {
				return money;
			}

			public String getStatus() {
				return status;
			}

			public String getStatusType() {
				return statusType;
			}

			/** Colour of the status text: "1" 成功, otherwise 失败. */
			public int getStatusTextColor() {
				// Returns a colour resource id, not a resolved colour value. TextUtils.equals is
				// null-safe, so a null status also gets the failure colour.
				return TextUtils.equals("1", status) ? R.color.record_status_success : R.color.record_status_failure;
			}

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				// The five strings go out in this order and the Parcel constructor reads them back
				// in the same order; a new field must be added at the same place in both.
				dest.writeString(this.id);
				dest.writeString(this.date);
				dest.writeString(this.money);
				dest.writeString(this.status);
				dest.writeString(this.statusType);
			}

			public QianBaoBaoRecordDataBean() {
			}

			protected QianBaoBaoRecordDataBean(Parcel in) {
				this.id = in.readString();
				this.date = in.readString();
				this.money = in.readString();
				this.status = in.readString();
				this.statusType = in.readString();
			}

			public static final Creator<QianBaoBaoRecordDataBean> CREATOR = new Creator<QianBaoBaoRecordDataBean>() {
				@Override
				public QianBaoBaoRecordDataBean createFromParcel(Parcel source) {
					return new QianBaoBaoRecordDataBean(source);
				}

				@Override
				public QianBaoBaoRecordDataBean[] newArray(int size) {
					return new QianBaoBaoRecordDataBean[size];
				}
			};
		}
	}
}
