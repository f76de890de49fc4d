/*
 * Shows one funds record's details: start passes the record id in the Intent, and onCreate reads
 * it and, when it is non-empty, requests the detail. showDetail then fills the bound views from
 * the response. Empty values show "- -". A positive extra amount is added to the shown total and,
 * for ext types 1 and 2, reveals a fee line or a red-packet row.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.bean.FundsDetailBean;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.TimeUtils;

/**
 * 资金记录详情activity
 */
public class BalanceRecordsDetailActivity extends BaseActivity {
	private static final String TAG = BalanceRecordsDetailActivity.class.getSimpleName();

	public static void start(Context context, String id) {
		Intent intent = new Intent();
		intent.putExtra("recordId", id);
		intent.setClass(context, BalanceRecordsDetailActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance_records_detail);
		ButterKnife.bind(this);

		// loadRecordId has to run first, because the request is skipped while recordId is still
		// null or empty.
		loadRecordId();
		createLoadingDialog();
	}

	private String recordId;

	private void loadRecordId() {
		setTitle(R.string.title_records_detail);
		Intent intent = getIntent();
		if (intent != null) {
			recordId = intent.getStringExtra("recordId");
		}
	}

	private void createLoadingDialog() {
		// With no record id no request is made, and the views keep their layout defaults.
		if (!TextUtils.isEmpty(recordId)) {
			showLoading();
			subscription = RetrofitManager.getInstance(this).getDeviceService().getFundsDetail(
					recordId, new FundsDetailCallback(this));
		}
	}

	@Override
	protected String getPageName() {
		return TAG;
	}

	@Bind(R.id.records_detail_name)
	TextView recordsDetailName;
	@Bind(R.id.records_detail_money)
	TextView recordsDetailMoney;
	@Bind(R.id.records_detail_pay_type_intro_value)
	TextView recordsDetailPayTypeIntroValue;
	@Bind(R.id.records_detail_time_value)
	TextView recordsDetailTimeValue;

	// 手续费
	@Bind(R.id.records_detail_money_poundage)
	TextView recordsDetailMoneyPoundage;
	@Bind(R.id.records_detail_pay_type_intro)
	TextView recordsDetailPayTypeIntro;

	// 红包
	@Bind(R.id.records_detail_redpacket_value)
	TextView recordsDetailRedpacketValue;
	@Bind(R.id.records_detail_redpacket_lay)
	LinearLayout recordsDetailRedpacketLay;
	@Bind(R.id.records_detail_redpacket_bottom_line)
	View recordsDetailRedpacketBottomLine;

	/**
	 * 显示从网络请求回来的页面内容
	 *
	 * @param bean
	 */
	void showDetail(FundsDetailBean bean) {
		// A response without result data leaves the page unchanged.
		FundsDetailBean.ResultData resultData = bean.getResultData();
		if (resultData != null) {
			setTextOrDash(recordsDetailName, resultData.getTitle());
			setTextOrDash(recordsDetailPayTypeIntro, resultData.getPreTypeStr());
			setTextOrDash(recordsDetailPayTypeIntroValue, resultData.getTypeStr());
			setTextOrDash(recordsDetailTimeValue, TimeUtils.formatDateTime(resultData.getDate()));

			double feeMoney = resultData.getMoney();
			// The shown total includes the extra amount, e.g. money 100, extMoney 2 and type 1
			// display -102.00, and with extType 1 the fee line shows 2.00.
			if (resultData.getExtMoney() > 0) {
				feeMoney = feeMoney + resultData.getExtMoney();

				// Any other extType still adds to the total but reveals no extra row.
				if (resultData.getExtType() == 1) {
					// 手续费
					recordsDetailMoneyPoundage.setVisibility(View.VISIBLE);
					String mFeeStr = getString(R.string.label_poundage_value, CommonUtils.formatTwoDecimals(resultData.getExtMoney()));
					setTextOrDash(recordsDetailMoneyPoundage, mFeeStr);
				} else if (resultData.getExtType() == 2) {
					// 红包
					recordsDetailRedpacketLay.setVisibility(View.VISIBLE);
					recordsDetailRedpacketBottomLine.setVisibility(View.VISIBLE);
					recordsDetailRedpacketValue.setText(CommonUtils.formatWithPattern(resultData.getExtMoney() + "", "0.00"));
					// In the red-packet case the intro row is relabelled and its value replaced by
					// the base money alone, since the extra is shown in its own red-packet row.
					setTextOrDash(recordsDetailPayTypeIntro, getResources().getString(R.string.funds_detail_tracker));
					setTextOrDash(recordsDetailPayTypeIntroValue, CommonUtils.formatWithPattern(resultData.getMoney() + "", "0.00"));
				}
			}

			String flag = "";
			int type = resultData.getType();
			// Type 1 (out) is shown with "-", type 2 (in) with "+", as in the records list, and any
			// other type with no sign.
			if (1 == type) {
				flag = "-";
			} else if (2 == type) {
				flag = "+";
			}

			String money = flag + CommonUtils.formatWithPattern(feeMoney + "", "0.00");
			setTextOrDash(recordsDetailMoney, money);
		}
	}

	private void setTextOrDash(TextView textView, String text) {
		// TextUtils.isEmpty treats null as empty, so a null value also shows the dash placeholder.
		textView.setText(TextUtils.isEmpty(text) ? "- -" : text);
	}
}
