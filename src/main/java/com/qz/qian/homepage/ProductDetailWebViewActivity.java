/*
 * Shows one product's detail page. The product id comes from the intent, and the session token and
 * real-name status come from shared preferences. The screen loads a signed detail URL into a web
 * view and also runs a DetailLoadTask thread with signed parameters; that task is given
 * ProductDetailHandler. The product fields (rates, periods, amounts, product and invest types)
 * drive two things: the buy button, which routes to login, real-name verification, trade-password
 * setup or the purchase screen, and the income calculator dialog, whose text watchers recompute
 * through updateAmount. onResume rereads the login state and loads the detail again, so a login
 * made on another screen takes effect on return.
 */
package com.qz.qian.homepage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qz.qian.R;
import com.qz.qian.custom.KeyPatternActivity;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.RequestSigner;
import com.qz.qian.custom.UserSession;
import com.qz.qian.dialog.DialogFactory;
import com.qz.qian.dialog.LoadingDialog;
import com.qz.qian.login.LoginGaiAct;
import com.qz.qian.my.ForgetPasswordAct;
import com.qz.qian.my.NewRealAct;
import com.qz.qian.tools.AppStateUtils;
import com.qz.qian.tools.CommonUtils;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.ToastHelper;
import com.qz.qian.tools.task.DetailLoadTask;

import java.util.ArrayList;

/**
 * 产品详情
 */
public class ProductDetailWebViewActivity extends KeyPatternActivity implements View.OnClickListener {

	// HTML相对路径
	private static String EXPLAIN_PAGE = "explain.html"; // 产品说明
	private static String REWARD_PAGE = "reward.html"; // 获取奖励
	private static String RECORD_PAGE = "record.html"; // 投资记录
	private static String KNOW_PAGE = "know.html";
	private static String ENSURE_PAGE = "ensure.html"; // 风险保障
	private static String REPAYMENT_PAGE = "repayment.html"; // 还款记录

	// 网页控件数据
	WebView webView;
	private MyApplication app;
	private SharedPreferences prefs; //用户存储应用内的一些数据
	/**
	 * Empty when not logged in; read in both onCreate and onResume.
	 */
	String sessionToken; // 用于判断登录状态
	/**
	 * A value of "0" sends a buy tap to real-name verification.
	 */
	String realNameStatus;
	String productId; // 产品Id
	String remainingAmount;
	String appendAmount;
	/**
	 * When this equals projectLimit, a buy tap does nothing. projectLimit also caps the amount
	 * typed into the calculator.
	 */
	double investedAmount; // 已投金额
	double projectLimit; // 项目金额上限

	String productName; // 产品名称
	String productType;
	int monthPeriod; // 投资期限月数
	String startDate; // 起息日期
	String addRate; // 预期收益率
	String tenderPeriod;
	String source;
	String periodUnit; // 投资期限单位
	String minAmount; // 起投金额
	String maxAmount;
	String extraRate; // 附加利率
	protected String rateMode; // 为 1 时按月计算
	String periodType; // 1 天，其他为月
	int dayPeriod; // 投资期限天数
	String investType;

	Dialog computeDialog;
	double interestRate;
	/**
	 * When true, a user whose new-user status is "0" is refused with a toast instead of being sent
	 * to purchase.
	 */
	boolean newUserOnly = false;

	TextView computeButton; // 计算器按钮
	TextView rightView; // 右侧更多按钮
	TextView titleView;
	private TextView backView;
	private LoadingDialog progressDialog = null;
	private Handler handler = new ProductDetailHandler(this);

	View bottomBuyLayout;
	Button tenderButton;
	ImageView tenderIcon;
	ImageView noRecordImage;
	LoadingDialog loadingDialog;
	private DialogFactory dialogFactory;

	/**
	 * Only the product id travels in the intent; everything else about the product is loaded by
	 * the activity itself.
	 */
	public static void start(Context context, String productId) {
		Intent intent = new Intent(context, ProductDetailWebViewActivity.class);
		intent.putExtra(Constants.KEY_PRODUCT_ID, productId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_product_detail_webview);
		productId = getIntent().getStringExtra(Constants.KEY_PRODUCT_ID);
		app = (MyApplication) getApplication();
		prefs = getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
		// The empty-string default is what the buy button checks to decide the user is logged out.
		sessionToken = prefs.getString(Constants.KEY_SESSION_TOKEN, "");
		realNameStatus = prefs.getString(Constants.KEY_REAL_NAME_STATUS, "");
		// initViews already starts the web page load; loadDetail then fetches the product data in
		// the background.
		initViews();
		initActionBar();
		loadDetail();
	}

	/**
	 * Sends four parameters in parallel name and value lists, then appends their signature as a
	 * fifth pair, and runs DetailLoadTask on a new thread. Because onResume also calls this,
	 * opening the screen starts one load from onCreate and another from onResume. Without a
	 * network it only shows a toast, and the product fields stay unset.
	 */
	private void loadDetail() {
		if (CommonUtils.isNetworkAvailable(ProductDetailWebViewActivity.this)) {
			RequestSigner signer = new RequestSigner();
			ArrayList<String> valueNameArray = new ArrayList<String>();
			ArrayList<String> valueContentArray = new ArrayList<String>();
			valueNameArray.add(Constants.KEY_PRODUCT_ID);
			valueContentArray.add(productId);
			valueNameArray.add(Constants.KEY_APP_ID);
			valueContentArray.add(MyApplication.appId);
			valueNameArray.add(Constants.KEY_METHOD);
			valueContentArray.add("getProductDetail");
			valueNameArray.add(Constants.KEY_SIGN_TYPE);
			valueContentArray.add(app.signAlgorithm);
			// The signature covers the same pairs, in the same order, as the two lists carry.
			// Changing one side without the other makes them disagree.
			String[] paramaters = { Constants.KEY_PRODUCT_ID + "=" + productId, Constants.KEY_APP_ID + "=" + MyApplication.appId,
					Constants.KEY_METHOD + "=getProductDetail", Constants.KEY_SIGN_TYPE + "=" + app.signAlgorithm };
			String sign = signer.sign(paramaters);
			valueNameArray.add(Constants.KEY_SIGN);
			valueContentArray.add(sign);

			Thread ts = new Thread(new DetailLoadTask(this, app, handler, valueNameArray, valueContentArray));
			ts.start();
		} else {
			Toast.makeText(this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Signs seven name=value pairs (product, app, method, sign type, network type, system type,
	 * version) and joins them after PRODUCT_DETAIL_URL and "?". For pairs a=1 and b=2, the result
	 * is URL?a=1&b=2& followed by the sign pair. This uses method getProductDetail2, whereas
	 * loadDetail uses getProductDetail.
	 */
	private String buildDetailUrl() {
		String networkType = AppStateUtils.getNetworkType(this);
		StringBuffer url = new StringBuffer();
		RequestSigner signer = new RequestSigner();
		ArrayList<String> valueNameArray = new ArrayList<String>();
		ArrayList<String> valueContentArray = new ArrayList<String>();
		valueNameArray.add(Constants.KEY_PRODUCT_ID);
		valueContentArray.add(productId);
		valueNameArray.add(Constants.KEY_APP_ID);
		valueContentArray.add(MyApplication.appId);
		valueNameArray.add(Constants.KEY_METHOD);
		valueContentArray.add("getProductDetail2");
		valueNameArray.add(Constants.KEY_SIGN_TYPE);
		valueContentArray.add(app.signAlgorithm);

		valueNameArray.add("networkType");
		valueContentArray.add(networkType);

		valueNameArray.add("systemType");
		valueContentArray.add(Constants.SYSTEM_TYPE);
		valueNameArray.add("version");
		valueContentArray.add(Constants.getVersionName(ProductDetailWebViewActivity.this));
		String[] paramaters = new String[valueNameArray.size()];
		for (int i = 0; i < valueNameArray.size(); i++) {
			paramaters[i] = valueNameArray.get(i) + "=" + valueContentArray.get(i);
		}
		String sign = signer.sign(paramaters);

		valueNameArray.add(Constants.KEY_SIGN);
		url.append(Constants.PRODUCT_DETAIL_URL  + "?");
		// Each pair gets a trailing "&", so the sign pair appended next closes the query without a
		// dangling separator.
		for (int i = 0; i < paramaters.length; i++) {
			url.append(paramaters[i]).append("&");
		}
		url.append(Constants.KEY_SIGN + "=" + sign);
		return url.toString();
	}

	private void initViews() {
		progressDialog = new DialogFactory().createLoadingDialog(this, "正在获取数据..");
		bottomBuyLayout = findViewById(R.id.product_detail_bottom_buy_lay);
		webView = (WebView) findViewById(R.id.webview);
		noRecordImage = ((ImageView) findViewById(R.id.background_no_record));
		tenderButton = (Button) findViewById(R.id.product_tender_btn);
		tenderIcon = (ImageView) findViewById(R.id.product_tender_btn_lift_icon);
		tenderButton.setOnClickListener(this);
		bottomBuyLayout.setOnClickListener(this);

		dialogFactory = new DialogFactory();
		String text = getString(R.string.loading);
		loadingDialog = dialogFactory.createLoadingDialog(this, text);
		initWebView(webView);
		// Starts with the placeholder image showing and the web view hidden.
		noRecordImage.setVisibility(View.VISIBLE);
		webView.setVisibility(View.GONE);
		computeButton = (TextView) findViewById(R.id.product_detail_computer_tv_btn);
		computeButton.setOnClickListener(this);
		// Starts unclickable. The calculator reads productType, investType and rateMode, which are
		// null until the detail data sets them.
		computeButton.setClickable(false);
		
		// All three callbacks are registered before loadUrl, so they are in place for the first
		// page load.
		registerWebCallback(new DetailPageClient(this));
		registerWebCallback(new DetailChromeClient(this));
		registerWebCallback(new DetailJsBridge(this));
		webView.loadUrl(buildDetailUrl());
	}

	private void initActionBar() {
		backView = (TextView) findViewById(R.id.actionbar_side_left_iconfont);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(new DetailBackClickListener(this));

		titleView = (TextView) findViewById(R.id.actionbar_side_name);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("产品详情");

		rightView = (TextView) findViewById(R.id.actionbar_side_right_text);
		rightView.setOnClickListener(new DetailMoreClickListener(this));
	}

	@Override
	public void onClick(View v) {
		// The buy checks run in this order: logged in, real-name verified, not fully invested,
		// trade password set, new-user restriction. Only when all pass does the purchase screen
		// open.
		switch (v.getId()) {
		case R.id.product_detail_computer_tv_btn:
			showComputeDialog();
			break;
		case R.id.product_detail_bottom_buy_lay:
		case R.id.product_tender_btn:
			if (sessionToken.equals("") || sessionToken == null) {
				// 跳转到登录界面
				Intent intent = new Intent(ProductDetailWebViewActivity.this, LoginGaiAct.class);
				startActivity(intent);
			} else {
				if (realNameStatus.equals("0") || realNameStatus == null) {
					// 未实名认证跳转到认证界面
					Intent intent = new Intent(this, NewRealAct.class);
					startActivity(intent);
				} else if (investedAmount == projectLimit) {
					return;
				} else {
					// 购买
					if (TextUtils.equals(UserSession.getTradePasswordStatus(), "0")) {
						Intent intent = new Intent(ProductDetailWebViewActivity.this, ForgetPasswordAct.class);
						startActivity(intent);
						return;
					}
					if (newUserOnly && TextUtils.equals(UserSession.getNewUserStatus(), "0")) {
						Toast.makeText(this, "该产品仅限新手投资",1).show();
						return;
					}
					// Periods are passed as strings built from the int fields, and the empty
					// string fills one argument slot.
					ProductContentPurchaseGaiAct.start(ProductDetailWebViewActivity.this,
							productId, investType, productName, productType, maxAmount,
							minAmount, interestRate, periodType, dayPeriod + "",
							monthPeriod + "", periodUnit, startDate, tenderPeriod, "",
							source);
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		sessionToken = prefs.getString(Constants.KEY_SESSION_TOKEN, "");
		realNameStatus = prefs.getString(Constants.KEY_REAL_NAME_STATUS, "");
		// Reloads the detail with the refreshed login state on every return to this screen.
		loadDetail();
	}

	/**
	 * A new dialog is built on each tap. The unit text and default days are set before the
	 * watchers are added, so that initial setText does not trigger a recalculation.
	 */
	private void showComputeDialog() {
		computeDialog = new Dialog(this,R.style.dialog_kuang);
		computeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		computeDialog.setContentView(R.layout.compute_dialog_gai);
		computeDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		ImageView close = (ImageView) computeDialog.findViewById(R.id.close);
		TextView investValue = (TextView) computeDialog.findViewById(R.id.compute_dialog_invest_value);
		EditText investMoeny = (EditText) computeDialog.findViewById(R.id.compute_dialog_invest_money_et);
		EditText investDay = (EditText) computeDialog.findViewById(R.id.compute_dialog_invest_day_et);
		TextView tian = (TextView) computeDialog.findViewById(R.id.compute_dialog_tian);
		tian.setText(getUnitText());
		
		investDay.setText(getDefaultDays() + "");

		close.setOnClickListener(new ComputeDialogCloseListener(this));

		//设置输入框内容监听
		investMoeny.addTextChangedListener(new InvestMoneyWatcher(this,investMoeny,investDay,investValue));
		investDay.addTextChangedListener(new InvestDayWatcher(this,investMoeny,investDay,investValue));
		computeDialog.show();
	}

	/**
	 * Status "3" hides the calculator button; any other value, including null, shows it.
	 */
	private void setComputeVisible(String strStatus) {
		if (computeButton != null) {
			if(TextUtils.equals(strStatus, "3")){
				computeButton.setVisibility(View.GONE);
			}else{
				computeButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 计算预期收益并显示在 textView 中，投资金额超出项目金额时删去最后一位
	 */
	final void updateAmount(EditText et, EditText investDayEt, TextView textView) {
		String money = et.getText().toString().trim();
		final String day = investDayEt.getText().toString();
		double addRatet = 0;
		int investD = 0;
		if (TextUtils.isEmpty(addRate)) {
			addRatet = 0;
		} else {
			addRatet += Double.parseDouble(addRate);
		}
		
		if (!TextUtils.isEmpty(extraRate)){
			addRatet += Double.parseDouble(extraRate);
		}
		if (TextUtils.isEmpty(day)) {
			investD = 0;
		} else {
			try {
				investD = Integer.parseInt(day);
			} catch (NumberFormatException e) {
				textView.setText("0.00");
				return;
			}
		}

		double leftMoney = 0;
		if (!money.equals("")) {
			leftMoney = (Double.parseDouble(money));
		}
		if (leftMoney > projectLimit) {
			ToastHelper.getInstance(this).show("已超出项目金额");
			et.setText(money.substring(0, money.length() - 1));
			// 将光标置于最后
			et.setSelection(et.length());
			money = et.getText().toString().trim();
		}
		if (money == null || money.equals("")) {
			textView.setText("0.00");
			return;
		}

		// The amount is parsed as a whole number before it reaches the income formulas.
		int am = Integer.parseInt(money);

		// Product type "112" with invest type "1" or "2" always uses the day-based formula, with
		// period type "1". Otherwise rateMode "1" selects the monthly formula, and everything else
		// uses computeIncome with the product's own periodType.
		if (productType.equals("112")) {
			if (investType.equals("1")||TextUtils.equals(investType, "2")) {
				textView.setText(AppStateUtils.computeIncome(am,Float.parseFloat(addRatet+""), "1", investD,0));
			}else {
				if (rateMode.equals("1")) {
					textView.setText(AppStateUtils.computeMonthlyIncome(am,Double.parseDouble(addRatet+""), investD));
				} else {
					textView.setText(AppStateUtils.computeIncome(am,Float.parseFloat(addRatet+""), periodType, investD,
									investD));
				}
			}
		} else {
			if (rateMode.equals("1")) {
				textView.setText(AppStateUtils.computeMonthlyIncome(am,Double.parseDouble(addRatet+""), investD));
			} else {
				textView.setText(AppStateUtils.computeIncome(am,Float.parseFloat(addRatet+""), periodType, investD,
								investD));
			}
		}
	}

	/**
	 * 获得默认的计算器天数
	 */
	private int getDefaultDays() {
		// Mirrors the branches of updateAmount. Product type "112" with invest type "1" or "2"
		// gets the days from the start date to today. rateMode "1" gets the month count. Otherwise
		// periodType "1" gives dayPeriod and any other value gives monthPeriod.
		if (productType.equals("112")) {
			if (investType.equals("1")||TextUtils.equals(investType, "2")) {
				int investD = (int) AppStateUtils.daysBetween(AppStateUtils.parseDate(startDate),
						AppStateUtils.getCurrentDate());
				return investD;
			} else {
				if (rateMode.equals("1")) {
					return monthPeriod;
				} else {
					if (TextUtils.equals(periodType, "1")) {
						return dayPeriod;
					} else {
						return monthPeriod;
					}
				}
			}
		} else {
			if (rateMode.equals("1")) {
				return monthPeriod;
			} else {
				if (TextUtils.equals(periodType, "1")) {
					return dayPeriod;
				} else {
					return  monthPeriod;
				}
			}
		}
	}

	/**
	 * 获得天数单位
	 */
	private String getUnitText() {
		// Follows the same branches as getDefaultDays, so the unit label always matches the kind
		// of number placed in the days field.
		if (productType.equals("112")) {
			if (investType.equals("1")||TextUtils.equals(investType, "2")) {
				int investD = (int) AppStateUtils.daysBetween(AppStateUtils.parseDate(startDate),
						AppStateUtils.getCurrentDate());
				return "天";
			} else {
				if (rateMode.equals("1")) {
					return "月";
				} else {
					if (TextUtils.equals(periodType, "1")) {
						return "天";
					} else {
						return "月";
					}
				}
			}
		} else {
			if (rateMode.equals("1")) {
				return "月";
			} else {
				if (TextUtils.equals(periodType, "1")) {
					return "天";
				} else {
					return "月";
				}
			}
		}
	}
}
