/*
 * Card selection screen: it lists the cards stored in the application object, marks the default
 * account through the adapter, and offers an add-card button. onStart either closes at once when
 * the application's finishBankList flag is set, clearing the flag, or copies bankList and
 * selectedBank from the application and builds the views.
 */
package com.qz.qian.my;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.custom.KeyPatternActivity;
import com.qz.qian.custom.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//银行卡列表界面
public class MyWithdrawBankAct extends KeyPatternActivity {
	private ListView bankListView; // 列表
	private BankListAdapter3 bankAdapter;
	private List<Map<String, String>> bankItems = new ArrayList<Map<String, String>>();
	MyApplication app24;
	/**
	 * Taken from the application in onStart and given to the adapter.
	 */
	public List<Map<String, String>> bankList; // 银行卡列表
	public Map<String, String> selectedBank;
	/**
	 * Account of the selected card; passed to the adapter so it can mark it.
	 */
	private String account; // 默认显示银行账号

	private Button addBackButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdraw_bank);

		app24 = (MyApplication) getApplication();
	}

	private void initWebView() {
		// 返回按钮（图标）
		TextView backText = (TextView) findViewById(R.id.actionbar_side_left_iconfont);
		backText.setVisibility(View.VISIBLE);
		// The icon font is loaded on each start, because initWebView runs from onStart.
		Typeface iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
		backText.setTypeface(iconTypeface); // 设置字体为iconfont
		backText.setTextSize(25.0f); // 设置字体较大
		backText.setOnClickListener(new BankBackIconClickListener2(MyWithdrawBankAct.this));

		// 中区文字
		TextView centerActionbarText = (TextView) findViewById(R.id.actionbar_side_left);
		centerActionbarText.setVisibility(View.VISIBLE);
		centerActionbarText.setText(R.string.main_tab_text_result);
		centerActionbarText.setOnClickListener(new BankActionBarTextClickListener(MyWithdrawBankAct.this));
		
		// 标题
		TextView nameText = (TextView) findViewById(R.id.actionbar_side_name);
		nameText.setVisibility(View.VISIBLE);
		nameText.setText("选择提现银行卡");

		// 隐藏右侧布局
		LinearLayout rightLinear = (LinearLayout) findViewById(R.id.actionbar_side_right_linear);
		rightLinear.setVisibility(View.GONE);
		TextView rightText = (TextView) findViewById(R.id.actionbar_side_right_text);
		rightText.setVisibility(View.GONE);
		rightText.setText(R.string.main_tab_text_login);
	}

	// 控件
	private void initViews() {
		bankListView = (ListView) findViewById(R.id.withdraw_bank_list);
		// Must run after onStart copies bankList and account, or the adapter gets null data.
		bankAdapter = new BankListAdapter3(MyWithdrawBankAct.this, bankList, account);
		bankListView.setAdapter(bankAdapter);
		bankListView.setOnItemClickListener(new BankItemClickListener3(MyWithdrawBankAct.this));

		addBackButton = (Button) findViewById(R.id.add_back_btn);
		addBackButton.setOnClickListener(new BankAddButtonClickListener(MyWithdrawBankAct.this)); // 添加银行卡
	}

	@Override
	protected void onStart() {
		super.onStart();

		// The flag is consumed once: it is reset before finishing, so the next launch shows the
		// list.
		if (app24.finishBankList) {
			app24.finishBankList = false;
			finish();
		} else {
			bankList = app24.bankList;
			selectedBank = app24.selectedBank;
			// Requires selectedBank in the application object to be non-null; a null here makes
			// get throw a NullPointerException.
			account = selectedBank.get("account");

			initWebView();
			initViews();
		}
	}

}
