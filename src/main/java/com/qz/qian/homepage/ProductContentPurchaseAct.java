/*
 * Confirms a purchase of a product. onCreate reads the product's fields from Intent extras, parses
 * the numeric ones and reads the saved OAuth token from shared preferences. It then builds the
 * action bar and one of two input forms: a share-count form for product type "110", or an amount
 * form for every other type. User actions go to separate listener and watcher classes that are
 * built with this activity and read its package-private fields. onResume and onPause report page
 * start and end to analytics, and onRestart closes the screen when the application's needFinish
 * flag has been set.
 */
package com.qz.qian.homepage;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qz.qian.R;
import com.qz.qian.custom.KeyPatternActivity;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.RequestSigner;
import com.qz.qian.dialog.DialogFactory;
import com.qz.qian.dialog.LoadingDialog;
import com.qz.qian.tools.AppStateUtils;
import com.qz.qian.tools.Constants;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

public class ProductContentPurchaseAct extends KeyPatternActivity {

	private String oauthToken;
	private TextView titleText;
	private LinearLayout fenLayout;
	private LinearLayout moneyLayout;
	TextView buyFenText;
	private TextView myFenText;
	private TextView productFenText;
	TextView myBuyFenText;
	TextView myBuyRateText;
	private Button buyCountButton;
	

	private Button confirmButton;
	private MyApplication app9;
	private DialogFactory requestHelper;
	private DecimalFormat decimalFormat;
	private ArrayList<String> itemNames = null;
	private ArrayList<String> itemValues = null;
	LoadingDialog purchaseData = null;
	private DialogHelper dialogHelper;
	private Toast toast;
	/**
	 * Package-private, like several fields below, so the listener classes given this activity can
	 * read and update them.
	 */
	RequestSigner stateHolder = new RequestSigner();
	/** 产品编号 */
	String productNo = "";
	private String productSign = "";
	String productType = "";
	String limitFlag = "";
	String productTitle = "";
	
	private TextView productMoneyText;
	EditText myBuyMoneyEdit;
	private TextView myMoneyText;
	private Button buyMoneyButton;
	
	int balance = 0;
	
	int unitPrice;
	String startDate;
	String productId;
	int maxMoney;
	String timeUnit;
	String days;
	String months;
	Double annualRate;
	
	String investRate;
	String investResult;
	TextView myBuyMoneyRateText;
	
	String timeLimitText;
	String myAmount;
	
	@Override
	public void onResume() {
	    super.onResume();
	    com.umeng.analytics.MobclickAgent.onPageStart("确认申购"); 
	    com.umeng.analytics.MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
	    super.onPause();
	    com.umeng.analytics.MobclickAgent.onPageEnd("确认申购");
	    com.umeng.analytics.MobclickAgent.onPause(this);
	}
	@Override
	protected void onRestart(){
		super.onRestart();
		// needFinish lives on the Application object, so another screen can ask this one to close.
		// It is cleared before finish() so that it only acts once.
		if(app9.needFinish)
		{
			app9.needFinish=false;
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage_product_list_content_purchase);
		requestHelper = new DialogFactory();
		app9=(MyApplication)this.getApplication();
		dialogHelper = new DialogHelper(this);
		decimalFormat = new DecimalFormat("0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.
		Intent in1 = getIntent();
		productNo = in1.getStringExtra(Constants.PRODUCT_NO);
		productSign = in1.getStringExtra(Constants.PRODUCT_SIGN);
		productTitle = in1.getStringExtra(Constants.PRODUCT_TITLE);
		productType = in1.getStringExtra(Constants.PRODUCT_TYPE);
		productId = in1.getStringExtra(Constants.PRODUCT_ID);
		// UNIT_PRICE must be a plain integer string. A value such as "100.0" or a missing extra
		// makes parseInt throw, which fails onCreate.
		unitPrice = Integer.parseInt(in1.getStringExtra(Constants.UNIT_PRICE));
		String temp1 = in1.getStringExtra("balance");
		// Balance and max money are parsed as doubles and then truncated to int, so "1500.75"
		// becomes 1500. A missing extra makes parseDouble throw.
		double aa = Double.parseDouble(temp1);
		balance = (int)aa;
		timeUnit = in1.getStringExtra(Constants.TIME_UNIT);
		days = in1.getStringExtra(Constants.DAYS);
		months = in1.getStringExtra(Constants.MONTHS);
		temp1 = in1.getStringExtra(Constants.MAX_MONEY);
		aa = Double.parseDouble(temp1);
		maxMoney = (int)aa;
		startDate = in1.getStringExtra(Constants.START_DATE);
		limitFlag = in1.getStringExtra(Constants.LIMIT_FLAG);
		String temp = in1.getStringExtra(Constants.ANNUAL_RATE);
		annualRate = Double.parseDouble(temp);
		SharedPreferences settings = getSharedPreferences(com.qz.qian.tools.Constants.PREFS_NAME, MODE_PRIVATE);
		// A missing token yields an empty string rather than null.
		oauthToken = settings.getString(Constants.OAUTH_TOKEN, "");
		
		// The action bar is set up before the form, and both need the layout set above.
		initWebView();
		initViews();
	}
	
	/**
	 * 通用的头部样式
	 */
	private void initWebView() {
		// 返回按钮
		TextView btn = (TextView) findViewById(R.id.actionbar_side_left_iconfont);
		btn.setVisibility(View.VISIBLE);
		btn.setTypeface(Typeface.createFromAsset(getAssets(), "iconfont.ttf"));
		btn.setTextSize(25);
		btn.setOnClickListener(new BackClickListener(this));

		// 返回按钮文字
		TextView left = (TextView) findViewById(R.id.actionbar_side_left);
		left.setVisibility(View.VISIBLE);
		left.setText(R.string.main_tab_text_result);
		left.setOnClickListener(new LeftClickListener(this));

		// 页面名称文字
		TextView name = (TextView) findViewById(R.id.actionbar_side_name);
		name.setVisibility(View.VISIBLE);
		name.setText("确认申购");
		
		LinearLayout right = (LinearLayout) findViewById(R.id.actionbar_side_right_linear);
		right.setVisibility(View.GONE);

		TextView logofont = (TextView) findViewById(R.id.actionbar_side_right_text);
		logofont.setVisibility(View.GONE);
		logofont.setText(R.string.main_tab_text_login);

	}
	
	private void initViews() {
		titleText = (TextView)findViewById(R.id.title);
		titleText.setText(productTitle);
		fenLayout = (LinearLayout)findViewById(R.id.purchase_linear1);
		moneyLayout = (LinearLayout)findViewById(R.id.purchase_linear2);
		TextView tishiText;
		// Type "110" sells in shares, so only the share layout is shown. Every other type is
		// bought by amount.
		if(productType.equals("110")){//110理财分版
			fenLayout.setVisibility(View.VISIBLE);
			moneyLayout.setVisibility(View.GONE);
			//剩余多少份
			productFenText = (TextView)findViewById(R.id.purchase_product_fen);
			// Integer division gives whole shares only: a balance of 1050 at a unit price of 100
			// shows 10. unitPrice must be non-zero here.
			int temp = balance / unitPrice;
			productFenText.setText(temp + "");
			buyFenText = (TextView)findViewById(R.id.purchase_buy_fen);
			myFenText = (TextView)findViewById(R.id.purchase_my_fen);
			TextView meifen = (TextView)findViewById(R.id.purchase_product_meifen);
			String temp2 = "份，每份" + unitPrice + "元";
			meifen.setText(temp2);
			// The held-amount text is set only when myAmount is present. It is parsed as a float,
			// so "3" shows as "3.0".
			if (myAmount != null) {
				float temp1 = Float.parseFloat(myAmount);
				myFenText.setText(temp1 + "");
			}
			
			myBuyFenText = (TextView)findViewById(R.id.purchase_my_buy_fen);
			myBuyRateText = (TextView)findViewById(R.id.purchase_my_buy_rate);
			buyCountButton = (Button) findViewById(R.id.purchase_buy_count_btn);
			buyCountButton.setOnClickListener(new BuyCountClickListener(this));
			// The watcher reacts to each edit of the share count.
			buyFenText.addTextChangedListener(new BuyCountWatcher(this));
		}else{
			fenLayout.setVisibility(View.GONE);
			moneyLayout.setVisibility(View.VISIBLE);
			
			productMoneyText = (TextView)findViewById(R.id.purchase_product_money);
			myBuyMoneyEdit = (EditText)findViewById(R.id.purchase_my_buy_money);
			myMoneyText = (TextView)findViewById(R.id.purchase_my_money);
			buyMoneyButton = (Button)findViewById(R.id.purchase_buy_money_btn2);
			myBuyMoneyRateText = (TextView)findViewById(R.id.purchase_my_buy_money_rate);
			tishiText = (TextView)findViewById(R.id.purchase_product_money_tishi);
			// When the remaining balance is no more than maxMoney, the purchase is fixed at the
			// whole balance. The amount is prefilled, the adjust button is hidden and the income
			// is computed at once. Otherwise the range is shown and nothing is prefilled.
			if(balance<=maxMoney){
				tishiText.setVisibility(View.VISIBLE);
				productMoneyText.setText(balance + " 元");
				myBuyMoneyEdit.setText(balance + "");
				buyMoneyButton.setVisibility(View.GONE);
				
				/** 根据理财编写自动计算收益 */
				String temp = myBuyMoneyEdit.getText().toString().trim();
				if (temp == null || temp.equals("")) {
					// 当金额为空的时候，收益为0
					myBuyMoneyRateText.setText("0.00");
					return;
				} else {
					// The entered amount is truncated to whole units, so "999.9" is treated as
					// 999.
					int temp1 = (int) Double.parseDouble(temp);
					// days and months are both parsed whatever the time unit, so both extras must
					// hold integers.
					int temp2 = Integer.parseInt(days);
					int temp3 = Integer.parseInt(months);
					// timeUnit "1" labels the term in days, and any other value labels it in
					// months.
					if (timeUnit.equals("1")) {
						timeLimitText = temp2 + "天";
					} else {
						timeLimitText = temp3 + "个月";
					}
					// Type "112" earns from its start date to today, so the day count since
					// startDate is passed with unit "1" and zero months. For example, a start date
					// 30 days ago gives time1 = 30.
					if (productType.equals("112")) {
						Date temp4 = AppStateUtils.parseDate(startDate);
						Date temp5 = AppStateUtils.currentDate();
						int time1 = (int) AppStateUtils.daysBetween(temp4, temp5);
						System.out.println("timeLimitDay 1111= " + time1);
						investResult = AppStateUtils.calculateIncome(temp1, annualRate, "1", time1, 0);
					} else if (limitFlag.equals("1")) {
						// Products with limitFlag "1" are computed from the month count alone.
						investResult = AppStateUtils.calculateIncomeByMonths(temp1, annualRate, temp3);
					} else {
						investResult = AppStateUtils.calculateIncome(temp1, annualRate, timeUnit, temp2, temp3);
					}
					myBuyMoneyRateText.setText(investResult);
				}
			}else{
				tishiText.setVisibility(View.GONE);
				// Shows maxMoney and balance joined by " - ", for example "5000 - 20000 元".
				productMoneyText.setText(maxMoney  + " - " + balance + " 元");
			}			
			myMoneyText.setText(myAmount);
			// The amount listeners are attached in both balance cases, even though the button is
			// hidden in the first case.
			buyMoneyButton.setOnClickListener(new BuyMoneyClickListener(this));
			myBuyMoneyEdit.addTextChangedListener(new BuyMoneyWatcher(this));
		}
		
		confirmButton = (Button)findViewById(R.id.purchase_confirm);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
	}
	
	/**
	 * The "是" (yes) answer goes to RechargeNegativeListener, and "否" (no) goes to
	 * RechargePositiveListener.
	 */
	final void showRechargeDialog() {
		new AlertDialog.Builder(this).setTitle("余额不足,是否去充值")
				.setNegativeButton("是", new RechargeNegativeListener(this))
				.setPositiveButton("否", new RechargePositiveListener(this))
				.show();
	}

    private void showToast(String text) {
    	// One Toast is built lazily from the custom layout and then reused. Later calls only swap
    	// its text, so quick repeated messages replace each other instead of queueing.
    	if(toast == null){
    		toast = new Toast(this);
        	toast.setDuration(Toast.LENGTH_SHORT);// 间隔
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);// 自定义layout
            View v = inflater.inflate(R.layout.toast, null);//v为刚才我们自定义的toast.xml 文件
            TextView msg = (TextView) v.findViewById(R.id.toast_txt);//msg为toast中的textview
            msg.setText(text);//显示的内容
            toast.setView(v);
        	toast.show();
    	}else{
    		TextView msg = (TextView)toast.getView().findViewById(R.id.toast_txt);
    		msg.setText(text);
    		toast.show();
    	}
    }

}
