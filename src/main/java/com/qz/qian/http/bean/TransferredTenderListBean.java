/*
 * Carries one page of tenders that were already transferred, with the current page and the page
 * count, through a Parcel. The chain runs from the outer bean to ResultData to a typed list of
 * TransferredTenderBean. Each item writes borrowId, borrowName, money, status and applyDate in
 * that order, mixing strings, a double and an int. Its Parcel constructor must read the same types
 * in the same order.
 */
package com.qz.qian.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 已转让的投资 (Parcelable: kept in the saved state)
 */
public class TransferredTenderListBean extends HttpBeanBase implements Parcelable {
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

	public TransferredTenderListBean() {
	}

	protected TransferredTenderListBean(Parcel in) {
		// The class loader lets readParcelable find ResultData; a null value goes in and comes
		// back as null.
		this.resultData = in.readParcelable(ResultData.class.getClassLoader());
	}

	public static final Creator<TransferredTenderListBean> CREATOR = new Creator<TransferredTenderListBean>() {
		@Override
		public TransferredTenderListBean createFromParcel(Parcel source) {
			return new TransferredTenderListBean(source);
		}

		@Override
		public TransferredTenderListBean[] newArray(int size) {
			return new TransferredTenderListBean[size];
		}
	};

	public static class ResultData implements Parcelable {
		private int currentPage;
		private int pages;
		private List<TransferredTenderBean> list;

		public int getCurrentPage() {
			return currentPage;
		}

		public int getPages() {
			return pages;
		}

		public List<TransferredTenderBean> getList() {
			return list;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The paging ints go first and the list last; ResultData(Parcel) reads them in this
			// same order.
			dest.writeInt(this.currentPage);
			dest.writeInt(this.pages);
			dest.writeTypedList(this.list);
		}

		public ResultData() {
		}

		protected ResultData(Parcel in) {
			this.currentPage = in.readInt();
			this.pages = in.readInt();
			// createTypedArrayList uses the item CREATOR to rebuild each entry, and gives back
			// null for a list that was written as null.
			this.list = in.createTypedArrayList(TransferredTenderBean.CREATOR);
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

		public static class TransferredTenderBean implements Parcelable {
			private String borrowId;
			private String borrowName;
			private double money;
			/**
			 * status is an int here, unlike the string status codes of the record beans.
			 */
			private int status;
			/**
			 * The milliseconds are held as a String, so they must be parsed before being used as a
			 * time.
			 */
			private String applyDate; // 毫秒

			public String getBorrowId() {
				return borrowId;
			}

			public String getBorrowName() {
				return borrowName;
			}

			public double getMoney() {
				return money;
			}

			public int getStatus() {
				return status;
			}

			public String getApplyDate() {
				return applyDate;
			}

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeString(this.borrowId);
				dest.writeString(this.borrowName);
				dest.writeDouble(this.money);
				// status is written with writeInt and read with readInt; a type mismatch on either
				// side would shift every later field.
				dest.writeInt(this.status);
				dest.writeString(this.applyDate);
			}

			public TransferredTenderBean() {
			}

			protected TransferredTenderBean(Parcel in) {
				this.borrowId = in.readString();
				this.borrowName = in.readString();
				this.money = in.readDouble();
				this.status = in.readInt();
				this.applyDate = in.readString();
			}

			public static final Creator<TransferredTenderBean> CREATOR = new Creator<TransferredTenderBean>() {
				@Override
				public TransferredTenderBean createFromParcel(Parcel source) {
					return new TransferredTenderBean(source);
				}

				@Override
				public TransferredTenderBean[] newArray(int size) {
					return new TransferredTenderBean[size];
				}
			};
		}
	}
}
