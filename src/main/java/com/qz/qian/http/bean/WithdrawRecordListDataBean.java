/*
 * Holds the withdrawal records answer: a list of cash entries, each with an amount, a fee, a time
 * in milliseconds, a status code and its text. getColor maps the status code to one of three
 * colour resources and resolves it against the given Context into a colour value ready for
 * display.
 */
package com.qz.qian.http.bean;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.qz.qian.R;

import java.util.List;

/**
 * 提现记录
 */
public class WithdrawRecordListDataBean extends HttpBeanBase {
	private ResultDataBean resultData;

	public ResultDataBean getResultData() {
		return resultData;
	}

	public static class ResultDataBean {
		private List<WithdrawRecordDataBean> cashDetail;

		public List<WithdrawRecordDataBean> getCashDetail() {
			return cashDetail;
		}

		public static class WithdrawRecordDataBean {
			private String money;
			private String fee;
			private String addtime; // 毫秒
			private String status; // "0" 处理中 "1" 成功 "2" 失败
			private String statusDesc;

			public String getMoney() {
				return money;
			}

			public String getFee() {
				return fee;
			}

			public String getAddtime() {
				return addtime;
			}

			public String getStatus() {
				return status;
			}

			public String getStatusDesc() {
				return statusDesc;
			}

			/** Colour of the status text: "1" 成功, "0" 处理中, otherwise 失败. */
			public int getColor(Context context) {
				int colorRes;
				// TextUtils.equals is null-safe, so a null status or an unknown code such as "3"
				// falls through to the failure colour.
				if (TextUtils.equals("1", status)) {
					colorRes = R.color.record_status_success;
				} else if (TextUtils.equals("0", status)) {
					colorRes = R.color.record_status_processing;
				} else {
					colorRes = R.color.record_status_failure;
				}
				// This returns the resolved ARGB value, unlike getStatusTextColor in the 钱宝宝
				// record, which returns only the resource id.
				return ContextCompat.getColor(context, colorRes);
			}
		}
	}
}
