/*
 * Shows one product's details. It builds a signed productDetail request from the product id passed
 * in the intent, shows a loading dialog and runs DetailLoadTask on a background thread with
 * resultHandler and the parameter lists. onCreate sets up the action bar, binds the views and
 * their click handlers, then requests the details; onStart requests them again each time the
 * screen becomes visible. The tappable rows open the calculator, award, investment record,
 * introduction, bank and guarantee screens, passing the product fields this activity holds at tap
 * time. A flag left on the shared application object decides in onStart whether a red packet
 * dialog is shown, and then that flag and its two companion values are cleared.
 */
package com.qz.qian.homepage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qz.qian.R;
import com.qz.qian.custom.KeyPatternActivity;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.RequestSigner;
import com.qz.qian.dialog.DialogFactory;
import com.qz.qian.dialog.LoadingDialog;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.JsonUtils;
import com.qz.qian.tools.task.DetailLoadTask;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProductContentAct extends KeyPatternActivity {
	/**
	 * The click listeners read these product fields when tapped, not when the listeners are built,
	 * so each tap passes whatever the fields hold at that moment.
	 */
	String productId;
	String productStatus;
	String productType;
	String productTerm;
	int minAmount;
	int maxAmount;
	int totalAmount;
	int currentAmount;
	String productTitle;
	String startTime;
	String endTime;
	int progressPercent;
	int investCount;
	String bankName;
	String bankCode;
	
	TextView repaymentText;
	RelativeLayout guaranteeLayout;
	TextView aprText, accountText;
	Button tenderButton;
	EditText amountEdit;
	TextView remainingText;
	TextView timeText;
	TextView iconfontText;
	TextView timeLabelText;
	TextView qianhangNameText;
	TextView productNameText;
	TextView statusText;
	TextView awardToastText;
	ImageView newStandardIcon;
	ImageView productImage;
	TextView detailText;
	TextView progressBarText;
	
	LinearLayout noFullLayout;
	LinearLayout fullLayout;	
	TextView totalMoneyText;
	TextView countMoneyText;
	TextView valuedayText;
	LinearLayout xinLayout;
	TextView peopleCountText;
	/**
	 * rewardText and guaranteeText are forwarded as intent extras to the award and guarantee
	 * screens. The guarantee screen parses the latter as a JSON array of objects with id, intro
	 * and name.
	 */
	String rewardText;
	String guaranteeText;		
	
	private DialogFactory dialogHelper;
	LoadingDialog loadingDialog = null;
	Dialog dialog2;
	/**
	 * Parallel lists: the value at index i belongs to the name at index i. resetRequestLists
	 * replaces both before each request.
	 */
	private ArrayList<String> paramNames = null, paramValues = null;
	/**
	 * Product id received from the intent and sent in the detail request. The detail screens
	 * receive productId instead.
	 */
	String productIdParam;
	Typeface iconTypeface;
	private TextView calculatorIcon;
	String memberId;
	String memberName;
	
	int pageIndex = 0;
	
	/**
	 * Signer for requests on this screen; its result for the ordered name=value pairs is sent as
	 * the sign parameter.
	 */
	RequestSigner signer = new RequestSigner();
	private RelativeLayout awardLayout;
	private RelativeLayout recordLayout;
	private RelativeLayout moreLayout;
	private RelativeLayout bankLayout;
	private Toast toast;
	
	String keyword = "";
	String sortOrder = "";
	String startDate = ""; 
	String endDate = ""; 
	
	Map<String, String> extraParams = new HashMap<String, String>();
	
	private MyApplication app6;
	
	ResultHandler resultHandler;
	double investAmount = 0d;
	
	/**
	 * Always two decimals; for example, 1234.5 formats as 1234.50 and 3 as 3.00.
	 */
	DecimalFormat moneyFormat = new DecimalFormat("0.00");
	@Override
	public void onResume() {
		super.onResume();
		// Uses the same page name as onPageEnd in onPause, so the two calls mark one visit to this
		// page for the analytics agent.
		MobclickAgent.onPageStart("产品详情页");
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("产品详情页");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage_product_list_content);
		MobclickAgent.c(this);
		dialogHelper = new DialogFactory();	
		app6 = (MyApplication) getApplication();	//初始化application
		resultHandler = new ResultHandler(ProductContentAct.this);
		Intent intent = getIntent();
		// This is null if the caller set no extra; the value is then sent as-is, both in the
		// request and in the signed string.
		productIdParam = intent.getStringExtra(Constants.PRODUCT_ID);
		// Order matters: initWebView creates iconTypeface, which bindViews then applies to the
		// calculator icon.
		initWebView();
		bindViews();
		loadProductDetail();
	}
	
	/**
	 * Sets up the shared action bar. Both left-side views close the screen, the title is fixed,
	 * and the right text shows an icon-font glyph.
	 */
	private void initWebView() {
		TextView asLeftIconfont = (TextView) findViewById(R.id.actionbar_side_left_iconfont);
		asLeftIconfont.setVisibility(View.VISIBLE);
		// Kept in a field so bindViews can reuse the same font instead of loading the asset again.
		iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont.ttf");	
		asLeftIconfont.setTypeface(iconTypeface);		
		asLeftIconfont.setTextSize(25);
		asLeftIconfont.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
					finish();
			}	
		});
		
		//设置返回文字
		TextView asLeftText = (TextView) findViewById(R.id.actionbar_side_left);
		asLeftText.setVisibility(View.VISIBLE);
		asLeftText.setText(R.string.main_tab_text_result);	
		asLeftText.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
					finish();
			}	
		});
		
		//设置标题
		TextView asName = (TextView) findViewById(R.id.actionbar_side_name);
		asName.setVisibility(View.VISIBLE);
		asName.setText("产品详情");
		
		//设置右面部分
		LinearLayout asRightLinear = (LinearLayout) findViewById(R.id.actionbar_side_right_linear);
		asRightLinear.setVisibility(View.GONE);
		
		TextView asRightText = (TextView) findViewById(R.id.actionbar_side_right_text);
		asRightText.setVisibility(View.VISIBLE);
		asRightText.setTypeface(iconTypeface);
		asRightText.setTextSize(25);
		asRightText.setText(R.string.iconfont_product_fenxiang);
		asRightText.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
			}	
		});
	}
	
	protected void onStart()  {
		super.onStart();
		//标记为1时先处理返回的数据，之后都清空
		if(app6.userName.equals("1")){
			showRedPacketDialog(app6.sessionToken, app6.userId);
			// Both branches clear the three values, so the dialog shows at most once each time the
			// flag is set, and a later onStart takes the else branch.
			app6.userName = "";
			app6.sessionToken = "";
			app6.userId = "";
		}else{
			app6.userName = "";
			app6.sessionToken = "";
			app6.userId = "";
		}
		// This runs on every onStart, so returning from any of the detail screens reloads the
		// product.
		loadProductDetail();
	}	
	
	/**
	 * Looks up the views from the layout and wires each row to its detail screen. Each row handler
	 * builds its own intent with the extras that screen reads.
	 */
	private void bindViews() {
		iconfontText = (TextView) findViewById(R.id.product_iconfont);
	
		aprText = (TextView) findViewById(R.id.product_apr);
		accountText = (TextView) findViewById(R.id.product_account);
		tenderButton = (Button) findViewById(R.id.product_tender_btn);
		productNameText = (TextView) findViewById(R.id.product_name);
		newStandardIcon = (ImageView) findViewById(R.id.product_newstandard_icon);
		progressBarText = (TextView) findViewById(R.id.product_content_mProgressBar);
		productImage = (ImageView) findViewById(R.id.product_content_img);
		awardToastText = (TextView) findViewById(R.id.product_content_award_toast);
		detailText = (TextView) findViewById(R.id.product_content_detail);	
		
		timeText = (TextView) findViewById(R.id.product_time);
		timeLabelText = (TextView) findViewById(R.id.product_time_text);
		qianhangNameText = (TextView) findViewById(R.id.qianhang_name);
		
		noFullLayout = (LinearLayout) findViewById(R.id.product_no_full);
		fullLayout = (LinearLayout) findViewById(R.id.product_full);
		totalMoneyText = (TextView) findViewById(R.id.product_total_money);
		countMoneyText = (TextView) findViewById(R.id.product_count_money);
		peopleCountText = (TextView) findViewById(R.id.product_content_people_count);
		
		xinLayout = (LinearLayout) findViewById(R.id.product_content_xin);
		valuedayText = (TextView) findViewById(R.id.valueday);
		repaymentText = (TextView) findViewById(R.id.repayment);
		
		calculatorIcon = (TextView) findViewById(R.id.calculator);
		calculatorIcon.setTypeface(iconTypeface);
		calculatorIcon.setTextSize(45);
		calculatorIcon.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ProductContentAct.this, ProductCalculatorAct.class);
				// The calculator receives productId under its constant key, not productIdParam.
				intent.putExtra(Constants.CALCULATOR_PRODUCT_ID, productId);
				startActivity(intent);
			}
			
		});
		
		//活动赠送
		awardLayout = (RelativeLayout) findViewById(R.id.product_content_award);
		awardLayout.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ProductContentAct.this, ProductContentAwardAct.class);
				intent.putExtra("awardText", rewardText);
				intent.putExtra("productId", productId);
				startActivity(intent);
			}	
		});
		
		//投资记录
		recordLayout = (RelativeLayout) findViewById(R.id.product_content_record);
		recordLayout.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {		
				Intent intent = new Intent(ProductContentAct.this, ProductContentRecordAct.class);
				intent.putExtra("productId", productId);
				intent.putExtra("productStatus", productStatus);
				intent.putExtra("productTitle", productTitle);
				startActivity(intent);
			}	
		});
		
		//产品介绍
		moreLayout = (RelativeLayout) findViewById(R.id.product_content_more);
		moreLayout.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Only status 20 opens the introduction; a tap in any other status, including a
				// null status, does nothing.
				if("20".equals(productStatus)){
					Intent intent = new Intent(ProductContentAct.this, ProductContentMoreAvtivityAct.class);
					intent.putExtra("productId", productId);
					startActivity(intent);
				}

			}	
		});
		
		//所属钱行
		bankLayout = (RelativeLayout) findViewById(R.id.product_content_bank);
		bankLayout.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ProductContentAct.this, ProductContentBankAct.class);
				// bankCode is passed as the franchisee id, which the bank screen signs into its
				// page URL.
				intent.putExtra(Constants.FRANCHISEE_ID, bankCode);
				startActivity(intent);
			}	
		});
		
		//安全保障
		guaranteeLayout = (RelativeLayout) findViewById(R.id.product_content_guarantee);
		guaranteeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ProductContentAct.this, ProductContentGuaranteeAct.class);
				// Passed as a JSON string. The guarantee screen builds its tabs from it and signs
				// franchiseeId into each page URL.
				intent.putExtra("vouchList", guaranteeText);
				intent.putExtra("franchiseeId", bankCode);
				startActivity(intent);
			}	
		});
	}	
	
	//获取产品详情
	private void loadProductDetail() {
		// Without a network only a toast appears; no dialog opens and no thread starts.
		if(JsonUtils.isNetworkAvailable(ProductContentAct.this)){
			// Fresh lists each time, so lists already handed to an earlier DetailLoadTask are not
			// changed while that thread may still read them.
			resetRequestLists();
			paramNames.add(Constants.PRODUCT_ID);
			paramValues.add(productIdParam);
			
			paramNames.add(Constants.APP_ID);
			paramValues.add(MyApplication.appId);
			paramNames.add(Constants.METHOD);
			paramValues.add("productDetail");
			paramNames.add(Constants.SIGN_TYPE);
			paramValues.add(app6.signAlgorithm);
			// The signed pairs repeat the four request parameters in the same order. The signature
			// covers only what is in this array, so a parameter added to the lists must also be
			// added here.
			String[] newArray3 = new String [] {Constants.PRODUCT_ID + "=" + productIdParam, Constants.APP_ID + "=" + MyApplication.appId, Constants.METHOD + "=" + "productDetail", Constants.SIGN_TYPE + "=" + app6.signAlgorithm};
			String mSign3 = signer.sign(newArray3);
			// The sign is appended last and is not part of the string it was computed from.
			paramNames.add(Constants.SIGN);
			paramValues.add(mSign3);
			
			// The dialog is shown before the thread starts and is held in a field, because this
			// method returns without waiting for the request.
			loadingDialog = dialogHelper.createLoadingDialog(ProductContentAct.this, "正在获取数据..");
			loadingDialog.show();
			// The request runs off the main thread and receives this activity, the application,
			// resultHandler and both lists; the method returns at once.
			new Thread(new DetailLoadTask(ProductContentAct.this, app6, resultHandler, paramNames, paramValues)).start();
		}else{
			Toast.makeText(ProductContentAct.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}		

	private void resetRequestLists() {
		paramNames = null;
		paramValues = null;
		paramNames = new ArrayList<String>();
		paramValues = new ArrayList<String>();		
		System.gc();
	}
	
	/**
	 * Reuses one custom toast. The first call inflates the toast layout and keeps the Toast; later
	 * calls only swap the text and show it again.
	 */
	private void showToast(String content)
	{
		if (toast == null)
		{
			toast = new Toast(this);
			toast.setDuration(Toast.LENGTH_SHORT);
			LayoutInflater temp = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = temp.inflate(R.layout.toast, null);
			TextView tv = (TextView) view.findViewById(R.id.toast_txt);
			tv.setText(content);
			toast.setView(view);
			toast.show();
		} 
		else 
		{
			TextView tv = (TextView) toast.getView().findViewById(R.id.toast_txt);
			tv.setText(content);
			toast.show();
		}
	}
}
