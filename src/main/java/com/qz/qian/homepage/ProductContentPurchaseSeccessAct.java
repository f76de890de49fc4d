/*
 * Shows the outcome of an investment. onCreate copies the result fields from Intent extras and
 * then lays out the screen. Status "1" shows the success panel with the product name, amounts
 * formatted to two decimals, the repayment date and the repayment place. Any other status shows
 * the error panel. The isneed flag "1" shows the bank-card completion row and changes the button
 * label. getBankInfoUrl builds that completion link from the bank id and the stored OAuth token,
 * and a red-packet dialog appears when the show flag is "1".
 */
package com.qz.qian.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.tools.AppStateUtils;
import com.qz.qian.tools.Constants;

import java.text.DecimalFormat;

public class ProductContentPurchaseSeccessAct extends Activity {

	private String status;
	private String invest;
	private String repayTime;
	private String tenderMoney;
	private String tenderName;
	private String backPlace = "";
	String isNeed = "";
	private String bankId = "";

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("投资结果页");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("投资结果页");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage_product_seccess);

		Intent intent = getIntent();

		status = intent.getStringExtra("status");
		invest = intent.getStringExtra("invest");
		repayTime = intent.getStringExtra("repayTime");
		tenderMoney = intent.getStringExtra("tenderMoney");
		tenderName = intent.getStringExtra("tenderName");
		backPlace = intent.getStringExtra("backPlace");
		isNeed = intent.getStringExtra("isneed");
		bankId = intent.getStringExtra("bankid");

		// The red-packet extras are read before initViews, which uses them.
		redAmount = getIntent().getStringExtra(Constants.RED_AMOUNT);
		showRedPacket = getIntent().getStringExtra(Constants.SHOW_RED_PACKET);
		redPacketCount = getIntent().getStringExtra(Constants.RED_PACKET_COUNT);
		initViews();
	}

	private LinearLayout successLayout;
	private LinearLayout errorLayout;

	private TextView tenderNameText;
	private TextView tenderMoneyText;
	private TextView investText;
	private TextView repayTimeText;
	private TextView repayBankText;
	private Button knowButton;
	private RelativeLayout bankPerfectLayout;

	DecimalFormat decimalFormat = new DecimalFormat("0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.

	private void initViews() {
		successLayout = (LinearLayout) this
				.findViewById(R.id.seccess_linear);
		errorLayout = (LinearLayout) this.findViewById(R.id.error_linear);

		tenderNameText = (TextView) this.findViewById(R.id.tender_name);
		tenderMoneyText = (TextView) this.findViewById(R.id.tender_money);
		investText = (TextView) this.findViewById(R.id.tender_invest);
		repayTimeText = (TextView) this.findViewById(R.id.repay_time);
		repayBankText = (TextView) this.findViewById(R.id.repay_bank);
		bankPerfectLayout = (RelativeLayout) this.findViewById(R.id.bank_perfect_rel);

		// Only the exact string "1" counts as success. Null or any other value shows the error
		// panel.
		if ("1".equals(status)) {
			/** 申购成功界面显示 */
			successLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);

			tenderNameText.setText(tenderName);
			// tenderMoney and invest must be numeric strings. "1000" is shown as "1000.00" and an
			// invest of "12.5" as "+12.50".
			tenderMoneyText.setText(decimalFormat.format(Double
					.parseDouble(tenderMoney)));
			investText.setText("+" + decimalFormat.format(Double
					.parseDouble(invest)));
			repayTimeText.setText(AppStateUtils.formatDate(repayTime));
			repayBankText.setText(backPlace);

			// The row that leads to completing bank-card details is shown only when isneed is "1".
			if ("1".equals(isNeed)) {
				bankPerfectLayout.setVisibility(View.VISIBLE);
			} else {
				bankPerfectLayout.setVisibility(View.GONE);
			}
		} else {
			successLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
		}

		knowButton = (Button) this.findViewById(R.id.know_btn);
		// The same isneed flag decides the label, so the button invites the user to complete the
		// details only when the row is visible.
		if ("1".equals(isNeed)) {
			knowButton.setText("立即去完善");
		} else {
			knowButton.setText("我知道了");
		}
		knowButton.setOnClickListener(new KnowClickListener(this));

		bankPerfectLayout.setOnClickListener(new BankPerfectClickListener(this));
		// SHOW_RED_PACKET must be present, because equals is called on the value itself. Here the
		// dialog is opened with the amount and count read in onCreate.
		if (showRedPacket.equals("1")) {
			// 显示红包弹框
			this.showRedPacketDialog(redAmount, redPacketCount);
		}
	}

	/**
	 * 获取完善银行卡链接
	 */
	final String getBankInfoUrl() {
		SharedPreferences settings = ProductContentPurchaseSeccessAct.this
				.getSharedPreferences(com.qz.qian.tools.Constants.PREFS_NAME, MODE_PRIVATE);
		// A missing token yields an empty string, which still gives a link of the form
		// ...?id=<bankId>&oauthToken=.
		String oauthToken = settings.getString(Constants.OAUTH_TOKEN, "");

		String temp = Constants.BANK_INFO_URL + "?" + "id=" + bankId + "&" + "oauthToken="
				+ oauthToken;
		// The logged URL leaves out the oauthToken parameter that is in the returned link.
		Log.d("完善银行卡信息", Constants.BANK_INFO_URL + "?" + "id=" + bankId);
		return temp;
	}

	// 显示红包弹框
	Dialog dialog;
	private String redAmount;
	private String showRedPacket;
	private String redPacketCount;

	public void showRedPacketDialog(String amount, String count) {
		// A new Dialog is created on each call without a title bar, using the custom style and
		// layout.
		dialog = new Dialog(this, R.style.dialog_kuang);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.toast_reg);

		ImageView mend = (ImageView) dialog.findViewById(R.id.close);
		TextView mend1 = (TextView) dialog.findViewById(R.id.toast_txt1);
		TextView mend2 = (TextView) dialog.findViewById(R.id.toast_txt2);
		// The amount and count are shown as given, with the units appended, for example "5元" and
		// "3红包".
		mend1.setText(amount + "元");
		mend2.setText(count + "红包");
		mend.setOnClickListener(new DialogCloseListener(this));
		dialog.show();
	}
}
