/*
 * Carries one page of tenders that can be transferred, with the current page and the page count,
 * and lets that page go through a Parcel. The outer bean parcels only its ResultData. ResultData
 * writes two ints and then its typed list, and each TransferableTenderBean writes three strings
 * and then three doubles. Every Parcel constructor reads back in the order its writeToParcel
 * wrote, and each class's public CREATOR rebuilds it; the item CREATOR is the one passed to
 * createTypedArrayList.
 */
package com.qz.qian.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 可转让的投资 (Parcelable: kept in the saved state)
 */
public class TransferableTenderListBean extends HttpBeanBase implements Parcelable {
	private ResultData resultData;

	public ResultData getResultData() {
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

	public TransferableTenderListBean() {
	}

	protected TransferableTenderListBean(Parcel in) {
		// The ResultData class loader is passed so readParcelable can find the nested class; a
		// resultData written as null comes back as null.
		this.resultData = in.readParcelable(ResultData.class.getClassLoader());
	}

	public static final Creator<TransferableTenderListBean> CREATOR = new Creator<TransferableTenderListBean>() {
		@Override
		public TransferableTenderListBean createFromParcel(Parcel source) {
			return new TransferableTenderListBean(source);
		}

		@Override
		public TransferableTenderListBean[] newArray(int size) {
			return new TransferableTenderListBean[size];
		}
	};

	public static class ResultData implements Parcelable {
		private int currentPage;
		private int pages;
		private List<TransferableTenderBean> list;

		public int getCurrentPage() {
			return currentPage;
		}

		public int getPages() {
			return pages;
		}

		public List<TransferableTenderBean> getList() {
			return list;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// currentPage and pages are written before the list, matching the reads in
			// ResultData(Parcel); swapping them on one side only would mix up the two values
			// without any error.
			dest.writeInt(this.currentPage);
			dest.writeInt(this.pages);
			dest.writeTypedList(this.list);
		}

		public ResultData() {
		}

		protected ResultData(Parcel in) {
			this.currentPage = in.readInt();
			this.pages = in.readInt();
			// A list written as null is read back as null, so callers still need to check
			// getList() for null.
			this.list = in.createTypedArrayList(TransferableTenderBean.CREATOR);
		}

		public static final Creator<ResultData> CREATOR = new Creator<ResultData>() {
			@Override
			public ResultData createFromParcel(Parcel source) {
				return new ResultData(source);
			}

			@Override
			public ResultData[] newArray(int size) {
				return new ResultData[size];
			}
		};

		public static class TransferableTenderBean implements Parcelable {
			private String tenderId;
			private String borrowName;
			private String statusType;
			private double tenderMoney;
			private double interest;
			private double transferredMoney;

			public String getTenderId() {
				return tenderId;
			}

			public String getBorrowName() {
				return borrowName;
			}

			public String getStatusType() {
				return statusType;
			}

			public double getTenderMoney() {
				return tenderMoney;
			}

			public double getInterest() {
				return interest;
			}

			public double getTransferredMoney() {
				return transferredMoney;
			}

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeString(this.tenderId);
				dest.writeString(this.borrowName);
				dest.writeString(this.statusType);
				// The doubles follow the strings both here and in the Parcel constructor; the two
				// orders must stay identical.
				dest.writeDouble(this.tenderMoney);
				dest.writeDouble(this.interest);
				dest.writeDouble(this.transferredMoney);
			}

			public TransferableTenderBean() {
			}

			protected TransferableTenderBean(Parcel in) {
				this.tenderId = in.readString();
				this.borrowName = in.readString();
				this.statusType = in.readString();
				this.tenderMoney = in.readDouble();
				this.interest = in.readDouble();
				this.transferredMoney = in.readDouble();
			}

			public static final Creator<TransferableTenderBean> CREATOR = new Creator<TransferableTenderBean>() {
				@Override
				public TransferableTenderBean createFromParcel(Parcel source) {
					return new TransferableTenderBean(source);
				}

				@Override
				public TransferableTenderBean[] newArray(int size) {
					return new TransferableTenderBean[size];
				}
			};
		}
	}
}
