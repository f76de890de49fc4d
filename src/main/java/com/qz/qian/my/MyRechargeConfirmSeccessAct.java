/*
 * Shows the outcome of a recharge or withdrawal, using values passed in the launching Intent.
 * onCreate reads every extra first, then initWebView sets the top bar title and initViews chooses
 * a layout; both rely on status already being set. initViews also attaches the finish button's
 * listener and adds one to a launch counter kept in shared preferences. onResume and onPause
 * report this page's start and end to Umeng analytics under the same page name.
 */
package com.qz.qian.my;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.custom.KeyPatternActivity;
import com.qz.qian.tools.Constants;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

public class MyRechargeConfirmSeccessAct extends KeyPatternActivity {
	private String useMoney;
	private String cachedUseMoney;

	private TextView useMoneyView;
	/**
	 * Formats amounts to exactly two decimals, e.g. 1234.5 becomes "1234.50" and 3 becomes "3.00".
	 */
	DecimalFormat moneyFormat = new DecimalFormat("0.00");

	private TextView moneyText;
	private TextView arrivalTimeText;
	private TextView chargeText;
	private ImageView selectIcon;
	private String status;
	private String arrivalTime;

	private String money;
	private String extraOne;
	private String extraTwo;
	private String extraThree;

	private LinearLayout successLayout;
	private LinearLayout processingLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_confirm_seccess);

		// "status" decides every branch below and must be non-null, since it is compared with
		// status.equals.
		useMoney = getIntent().getStringExtra("useMoney");
		status = getIntent().getStringExtra("status");
		arrivalTime = getIntent().getStringExtra("daozhang");

		money = getIntent().getStringExtra("money");
		extraOne = getIntent().getStringExtra(Constants.EXTRA_ONE_KEY);
		extraTwo = getIntent().getStringExtra(Constants.EXTRA_TWO_KEY);
		extraThree = getIntent().getStringExtra(Constants.EXTRA_THREE_KEY);

		this.getSharedPreferences(Constants.PREFS_NAME, MODE_PRIVATE);

		initWebView();
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// This page name must match the one passed to onPageEnd in onPause so the two calls pair
		// up.
		MobclickAgent.onPageStart("充值结果页");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("充值结果页");
		MobclickAgent.onPause(this);
	}

	// set top bar state
	private void initWebView() {
		TextView left = (TextView) this.findViewById(R.id.actionbar_side_left_iconfont);
		left.setVisibility(View.GONE);

		left = (TextView) this.findViewById(R.id.actionbar_side_left);
		left.setVisibility(View.GONE);

		TextView name = (TextView) this.findViewById(R.id.actionbar_side_name);
		name.setVisibility(View.VISIBLE);
		// Only the exact string "1" gives the recharge title; any other status gets the withdrawal
		// title.
		if (status.equals("1")) {
			name.setText("充值结果");
		} else {
			name.setText("提现结果");
		}

		LinearLayout rightLinear = (LinearLayout) this.findViewById(R.id.actionbar_side_right_linear);
		rightLinear.setVisibility(View.GONE);
		TextView right = (TextView) this.findViewById(R.id.actionbar_side_right_text);
		right.setVisibility(View.GONE);

	}

	// 初始化相应的view每个状态
	private void initViews() {
		successLayout = (LinearLayout) this.findViewById(R.id.seccess_linear);
		processingLayout = (LinearLayout) this.findViewById(R.id.chuli_linear);

		moneyText = (TextView) this.findViewById(R.id.rw_money);
		arrivalTimeText = (TextView) this.findViewById(R.id.rw_daozhang);

		chargeText = (TextView) this.findViewById(R.id.charge_text);
		selectIcon = (ImageView) this.findViewById(R.id.select_icon);

		useMoneyView = (TextView) this.findViewById(R.id.useMoney);
		System.out.println("111111111111111111111111111111111111111111112222222222222222222==   " + money);
		// Recharge shows either the success or the processing layout; withdrawal always shows
		// processing.
		if (status.equals("1")) {// 充值
			// TextUtils.equals is true when both strings are equal or both are null, and that case
			// is treated as an unchanged balance.
			if (TextUtils.equals(cachedUseMoney, useMoney)) {// 余额未变，显示正在处理
				successLayout.setVisibility(View.GONE);
				processingLayout.setVisibility(View.VISIBLE);
				// 显示 正在处理 的交易
				moneyText.setText("充值金额：" + moneyFormat.format(Double.parseDouble(money)));
				arrivalTimeText.setText("预计到账时间：" + arrivalTime);
				chargeText.setText("正在处理中");
				selectIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.resultspage_processing));
			} else {// 充值成功
				successLayout.setVisibility(View.VISIBLE);
				processingLayout.setVisibility(View.GONE);
				// The success layout shows the formatted useMoney balance, so useMoney must also
				// parse as a number.
				useMoneyView.setText(moneyFormat.format(Double.parseDouble(useMoney)));
				chargeText.setText("充值成功");
				selectIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_down));
			}
		} else {// 提现
				// 显示 正在处理 的交易
			successLayout.setVisibility(View.GONE);
			processingLayout.setVisibility(View.VISIBLE);
			moneyText.setText("提现中冻结金额：" + moneyFormat.format(Double.parseDouble(money)));
			arrivalTimeText.setText("预计到账时间：" + arrivalTime);
			chargeText.setText("正在处理中");
			selectIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.resultspage_processing));

		}

		SharedPreferences preferences = this.getSharedPreferences(Constants.PREFS_NAME, MODE_PRIVATE);

		// 提交，完成按钮的设置
		preferences.edit().commit();
		View commitButton = this.findViewById(R.id.re_commit);
		// The listener receives this activity as its context.
		commitButton.setOnClickListener(new CommitClickListener2(this));

		// Runs on every onCreate, including recreation after a configuration change, so the
		// counter rises each time.
		this.incrementLaunchCount();
	}

	/**
	 * 当前启动次数加1
	 */
	private void incrementLaunchCount() {
		// 获取一个Editor对象
		SharedPreferences preferences = this.getSharedPreferences(Constants.PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		// 获取之前的启动次数，然后对其进行加操作
		int count = preferences.getInt(Constants.LAUNCH_COUNT_KEY, 0);
		// If the key is missing, getInt returns 0 and 1 is stored; a stored 4 becomes 5.
		editor.putInt(Constants.LAUNCH_COUNT_KEY, ++count);

		// 不能忘了提交数据，否则不会保存
		editor.commit();
	}
}
