/*
 * Shows the payment confirmation screen for one product purchase and sends the purchase request.
 * onCreate reads the product, amount and count from the launching Intent and the login token from
 * shared preferences. initViews then fills in the amounts and starts the account/red-packet query.
 * Tapping the red-packet row opens ProductContentRedpacketAct, which writes the chosen packets
 * into the shared app10.list1; when this screen comes back, onRestart reads that list to rebuild
 * the packet ids and the amount shown. Each request is built as parallel key/value lists plus a
 * signature and runs on a new thread, which reports back through messageHandler.
 */
package com.qz.qian.homepage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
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
import com.qz.qian.tools.task.PurchaseInfoTask;
import com.qz.qian.tools.task.TenderFlagTask;
import com.qz.qian.tools.task.TenderTask;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 确认支付页面
 */
public class ProductContentPurchaseZfAct extends KeyPatternActivity {
	/**
	 * Application object shared with the red-packet screen: list1 holds the red-packet maps read
	 * in onRestart, and signAlgorithm is sent with and signed into every request.
	 */
	MyApplication app10;
	TextView baoMoneyView;
	private TextView titleView;

	private TextView buyMoneyView;
	private TextView userMoneyView;

	private Button commitButton;

	private TextView jyMoneyView;

	private String oauthToken;

	/**
	 * Number of shares; it multiplies unitMoney only when type is "110".
	 */
	private int investCount;

	/**
	 * "110" selects share-count mode, where the amount parameter is tenderCount; any other value
	 * uses money mode.
	 */
	private String type;

	// 是否要刷新
	boolean needRefresh = false;
	// 红包金额（元）
	int redpacketAmount = 0;
	// 选中的红包ID
	private String redpacketIds = "";

	/** 请求的key集合 */
	private ArrayList<String> keyList = null;
	/** 请求的value集合 */
	private ArrayList<String> valueList = null;

	/**
	 * Turns the name=value pairs of a request into the signature added as the last parameter.
	 */
	RequestSigner signer = new RequestSigner();
	private MessageHandler messageHandler;
	LoadingDialog progressDialog = null;
	private DialogFactory dialogFactory;
	String title = "";
	private int balance = 0;
	private String borrowId;
	private String userMoney = "0.00";
	SharedPreferences prefs;
	private Toast toast;
	private String extraInfoKey;
	// 单金额
	double unitMoney;
	String rateMoney;
	String productData;
	List<Map<String, String>> dataList;

	// 投资金额参数名
	private String amountKey;
	private TextView redpacketText;

	/**
	 * onResume and onPause report the start and end of the same analytics page name, so the two
	 * calls stay paired.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("确认支付");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("确认支付");
		MobclickAgent.onPause(this);
	}

	/**
	 * Two-decimal money format, for example 295 becomes "295.00".
	 */
	private DecimalFormat moneyFormat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage_product_list_content_purchase_zf);

		dialogFactory = new DialogFactory();

		app10 = (MyApplication) getApplication();
		messageHandler = new MessageHandler(this);
		moneyFormat = new DecimalFormat("0.00");

		Intent intent = getIntent();
		balance = intent.getIntExtra("balance", 0);
		title = intent.getStringExtra("title");
		unitMoney = Double.parseDouble(intent.getStringExtra("zf_money"));
		borrowId = intent.getStringExtra("borrowId");
		type = intent.getStringExtra("type");
		productData = intent.getStringExtra("data");
		rateMoney = intent.getStringExtra("rate_money");
		extraInfoKey = intent.getStringExtra(Constants.EXTRA_INFO);
		investCount = Integer.parseInt(intent.getStringExtra(Constants.INVEST_COUNT_EXTRA));

		prefs = getSharedPreferences(Constants.PREFS_NAME,
				Context.MODE_PRIVATE);
		oauthToken = prefs.getString(Constants.OAUTH_TOKEN_PREF, "");

		initWebView();
		initViews();
	}

	/**
	 * Sets up the action bar: the back icon and the left text both close the screen, the title is
	 * fixed, and the right-hand items are hidden.
	 */
	private void initWebView() {
		TextView xuanfuLeft = (TextView) findViewById(R.id.actionbar_side_left_iconfont);
		xuanfuLeft.setVisibility(View.VISIBLE);
		Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
		xuanfuLeft.setTypeface(iconfont);
		xuanfuLeft.setTextSize(25);
		xuanfuLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		TextView leftBut = (TextView) findViewById(R.id.actionbar_side_left);
		leftBut.setVisibility(View.VISIBLE);
		leftBut.setText(R.string.main_tab_text_result);
		leftBut.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		TextView TitleNam = (TextView) findViewById(R.id.actionbar_side_name);
		TitleNam.setVisibility(View.VISIBLE);
		TitleNam.setText("确认支付");

		LinearLayout titleRightLinear = (LinearLayout) findViewById(R.id.actionbar_side_right_linear);

		titleRightLinear.setVisibility(View.GONE);

		TextView titleRightText = (TextView) findViewById(R.id.actionbar_side_right_text);
		titleRightText.setVisibility(View.GONE);
		titleRightText.setText(R.string.main_tab_text_login);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (needRefresh) {
			oauthToken = prefs.getString(Constants.OAUTH_TOKEN_PREF, "");
			loadPurchaseInfo();
		} else {
			// Sums the packets whose status is "1" and joins their ids with commas; the ids are
			// rebuilt from scratch each time, so packets deselected since the last visit drop out.
			int money1 = 0;
			if (app10.list1 != null) {
				redpacketIds = "";
				for (int i = 0; i < app10.list1.size(); i++) {
					if (app10.list1.get(i).get("status").equals("1")) {
						money1 += Integer.parseInt(app10.list1.get(i).get("redPacketAmount"));
						redpacketIds += app10.list1.get(i).get("redpacketId") + ",";
					}

				}
				// Removes the trailing comma, for example "12,7," becomes "12,7".
				if (redpacketIds.length() > 2) {
					redpacketIds = redpacketIds.substring(0, redpacketIds.length() - 1);
				}
				// When no packet is selected, no ids are sent with the purchase. The row prompts
				// for a choice if packets exist, or says there are none.
				if (money1 == 0) {
					// 无选中
					redpacketIds = "";
					if (app10.list1.size() != 0) {
						baoMoneyView.setText("选择使用");
						redpacketText.setText("红包");
						redpacketCountView.setText("(" + redpacketAmount + "元)");
					} else {
						baoMoneyView.setText("暂无红包");
					}
				} else {
					// 有选中
					redpacketText.setText("使用红包支付");
					redpacketCountView.setText("");
					baoMoneyView.setText(money1 + "元");

				}
			}

			// The payable amount subtracts the selected packets; for example, unitMoney 100,
			// investCount 3 and packets worth 5 show 295.00 in share mode. In money mode only
			// jyMoneyView is reduced.
			if (type.equals("110")) {
				amountKey = "tenderCount";
				titleView.setText(title);
				buyMoneyView.setText(moneyFormat.format((double) (unitMoney * investCount) - money1) + "元");
				userMoneyView.setText(moneyFormat.format(Double.parseDouble(userMoney)) + "元");
				jyMoneyView.setText(moneyFormat.format((double) (unitMoney * investCount) - money1) + "元");
			} else {
				amountKey = "money";
				titleView.setText(title);
				buyMoneyView.setText(moneyFormat.format((double) unitMoney) + "元");
				userMoneyView.setText(moneyFormat.format(Double.parseDouble(userMoney)) + "元");
				jyMoneyView.setText(moneyFormat.format((double) unitMoney - money1) + "元");
			}

		}
	}

	private RelativeLayout redpacketButton;
	TextView redpacketCountView;

	/**
	 * Binds the views, attaches the click handlers, fills in the amounts before any packet is
	 * applied, and then starts the account query.
	 */
	private void initViews() {
		redpacketButton = (RelativeLayout) findViewById(R.id.redpacket_btn);
		redpacketCountView = (TextView) findViewById(R.id.redpacket_count);
		titleView = (TextView) findViewById(R.id.zf_title);
		buyMoneyView = (TextView) findViewById(R.id.zf_buy_money);
		userMoneyView = (TextView) findViewById(R.id.zf_user_money);
		baoMoneyView = (TextView) findViewById(R.id.zf_bao_money);
		passwordInput = (EditText) findViewById(R.id.zf_password);
		commitButton = (Button) findViewById(R.id.zf_commit);
		jyMoneyView = (TextView) findViewById(R.id.zf_jy_money);
		redpacketText = (TextView) findViewById(R.id.redpacket_text);
		
		TextView text1 = (TextView) findViewById(R.id.zf_jy_money);
		// Before opening the picker, the amounts are reset to their full values, because the
		// deduction is applied again in onRestart when the screen returns.
		redpacketButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (type.equals("110")) {
					amountKey = "tenderCount";
					titleView.setText(title);
					buyMoneyView.setText(moneyFormat.format((double) (unitMoney * investCount)) + "元");
					userMoneyView.setText(moneyFormat.format(Double.parseDouble(userMoney)) + "元");
					jyMoneyView.setText(moneyFormat.format((double) (unitMoney * investCount)) + "元");
				} else {
					amountKey = "money";
					titleView.setText(title);
					buyMoneyView.setText(moneyFormat.format((double) unitMoney) + "元");
					userMoneyView.setText(moneyFormat.format(Double.parseDouble(userMoney)) + "元");
					jyMoneyView.setText(moneyFormat.format(unitMoney) + "元");
				}
				Intent intent = new Intent(ProductContentPurchaseZfAct.this, ProductContentRedpacketAct.class);
				if (type.equals("110")) {
					// The picker receives the purchase amount truncated to whole yuan, for example
					// 100.5 × 3 = 301.5 becomes 301; the picker bases its 5% cap on this value.
					intent.putExtra("buy_money", (int) (unitMoney * investCount));
				} else {
					intent.putExtra("buy_money", (int) (unitMoney));
				}
				startActivity(intent);
			}
		});
		if (type.equals("110")) {
			amountKey = "tenderCount";
			titleView.setText(title);
			text1.setText("投资份数");
			buyMoneyView.setText(moneyFormat.format((double) (unitMoney * investCount)) + "元");
			userMoneyView.setText(moneyFormat.format(Double.parseDouble(userMoney)) + "元");
			jyMoneyView.setText(moneyFormat.format(unitMoney * investCount) + "元");
		} else {
			amountKey = "money";
			titleView.setText(title);
			buyMoneyView.setText(moneyFormat.format((double) unitMoney) + "元");
			userMoneyView.setText(moneyFormat.format(Double.parseDouble(userMoney)) + "元");
			jyMoneyView.setText(moneyFormat.format(unitMoney) + "元");
		}
		// The password is trimmed and must be non-empty and at least 6 characters before
		// submitTender runs.
		commitButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				payPassword = passwordInput.getText().toString().trim();
				if (TextUtils.isEmpty(payPassword)) {
					showToast("支付密码未输入！");
					passwordInput.requestFocus();
					return;
				}
				// A password equal to tenderFlag is cleared here, so the length check below
				// rejects it.
				if (payPassword.equals(tenderFlag)) {
					payPassword = "";
				}
				if (payPassword.length() < 6) {
					showToast("支付密码不得少于6位");
					passwordInput.requestFocus();
					return;
				}
				submitTender();

			}
		});
		loadPurchaseInfo();
	}

	/**
	 * 获取账户信息
	 */
	private void loadPurchaseInfo() {
		// With no network, only a toast is shown and no dialog or thread is started.
		if (JsonUtils.isNetworkAvailable(this)) {
			resetRequestLists();

			keyList.add("oauthToken");
			valueList.add(oauthToken);
			keyList.add(Constants.APP_ID_PARAM);
			valueList.add(MyApplication.appId);
			keyList.add(Constants.METHOD_PARAM);
			valueList.add("availableRedPacket");

			keyList.add(Constants.SIGN_ALGORITHM_PARAM);
			valueList.add(app10.signAlgorithm);

			// 参与加密的参数
			String[] params = { "oauthToken=" + oauthToken, Constants.APP_ID_PARAM + "=" + MyApplication.appId, Constants.METHOD_PARAM + "=availableRedPacket", Constants.SIGN_ALGORITHM_PARAM + "=" + app10.signAlgorithm };

			// The params array repeats every pair added to the lists above, in the same order, so
			// any new parameter needs a matching entry in both places.
			String signString = signer.sign(params);

			keyList.add(Constants.SIGN_PARAM);
			valueList.add(signString);

			// The loading dialog is shown before the thread starts, so it is already visible when
			// the task reports back.
			progressDialog = dialogFactory.createLoadingDialog(ProductContentPurchaseZfAct.this, "正在获取数据..");
			progressDialog.show();

			Thread thread = new Thread(new PurchaseInfoTask(this, app10, messageHandler, keyList, valueList));
			thread.start();
		} else {
			Toast.makeText(this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	String payPassword;

	/**
	 * 投资标
	 */
	final void submitTender() {
		// Builds the signed "tender" request from the borrow id, token, password, amount and
		// comma-joined red-packet ids, then runs TenderTask on a new thread.
		if (JsonUtils.isNetworkAvailable(this)) {
			if (type.equals("110")) {
				amountKey = "tenderCount";
			} else {
				amountKey = "money";
			}

			resetRequestLists();

			keyList.add("id");
			valueList.add(borrowId);

			keyList.add("oauthToken");
			valueList.add(oauthToken);

			keyList.add("paypwd");
			valueList.add(payPassword);

			keyList.add(amountKey);
			// The double is converted with string concatenation, so 100 is sent as "100.0", and
			// the signed pair uses the same text.
			valueList.add(unitMoney + "");

			keyList.add("redpacket");
			valueList.add(redpacketIds);

			keyList.add(Constants.APP_ID_PARAM);
			valueList.add(MyApplication.appId);
			keyList.add(Constants.METHOD_PARAM);
			valueList.add("tender");

			keyList.add(Constants.SIGN_ALGORITHM_PARAM);
			valueList.add(app10.signAlgorithm);
			// 参与加密的参数

			String[] params = { "id=" + borrowId, "oauthToken=" + oauthToken, "paypwd=" + payPassword, amountKey + "=" + unitMoney, "redpacket=" + redpacketIds, Constants.APP_ID_PARAM + "=" + MyApplication.appId, Constants.METHOD_PARAM
					+ "=tender", Constants.SIGN_ALGORITHM_PARAM + "=" + app10.signAlgorithm };

			String signString = signer.sign(params);
			keyList.add(Constants.SIGN_PARAM);
			valueList.add(signString);

			progressDialog = dialogFactory.createLoadingDialog(ProductContentPurchaseZfAct.this, "正在获取数据..");
			progressDialog.show();

			Thread thread = new Thread(new TenderTask(this, app10, messageHandler, keyList, valueList));
			thread.start();
		} else {
			Toast.makeText(this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 投资标---投资标的密码
	 */
	String tenderFlag;

	/**
	 * Builds a smaller signed "tender" request that carries tenderFlag instead of the password and
	 * amount, and runs it through TenderFlagTask.
	 */
	final void submitTenderFlag() {
		if (JsonUtils.isNetworkAvailable(this)) {
			resetRequestLists();

			keyList.add("tenderFlag");
			valueList.add(tenderFlag);

			keyList.add("oauthToken");
			valueList.add(oauthToken);

			keyList.add(Constants.APP_ID_PARAM);
			valueList.add(MyApplication.appId);
			keyList.add(Constants.METHOD_PARAM);
			valueList.add("tender");

			keyList.add(Constants.SIGN_ALGORITHM_PARAM);
			valueList.add(app10.signAlgorithm);
			// 参与加密的参数

			String[] params = { "tenderFlag=" + tenderFlag, "oauthToken=" + oauthToken, Constants.APP_ID_PARAM + "=" + MyApplication.appId, Constants.METHOD_PARAM + "=tender", Constants.SIGN_ALGORITHM_PARAM + "=" + app10.signAlgorithm };

			String signString = signer.sign(params);
			keyList.add(Constants.SIGN_PARAM);
			valueList.add(signString);

			progressDialog = dialogFactory.createLoadingDialog(ProductContentPurchaseZfAct.this, "正在获取数据..");
			progressDialog.show();

			Thread thread = new Thread(new TenderFlagTask(this, app10, messageHandler, keyList, valueList));
			thread.start();
		} else {
			Toast.makeText(this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 重置请求参数集合
	 */
	private void resetRequestLists() {
		// Each request gets fresh lists, so a new request never adds entries to lists that an
		// earlier task thread still holds.
		keyList = null;
		valueList = null;
		keyList = new ArrayList<String>();
		valueList = new ArrayList<String>();
		System.gc();
	}

	/**
	 * 提示框
	 * 
	 * @param text
	 */
	private void showToast(String text) {
		// Reuses a single custom-layout Toast and only swaps its text, so repeated messages
		// replace each other instead of queuing.
		if (toast == null) {
			toast = new Toast(this);
			toast.setDuration(Toast.LENGTH_SHORT);
			View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast, null);
			TextView txt = (TextView) view.findViewById(R.id.toast_txt);
			txt.setText(text);
			toast.setView(view);
			toast.show();
		} else {
			((TextView) toast.getView().findViewById(R.id.toast_txt)).setText(text);
			toast.show();
		}
	}

	EditText passwordInput;
	Dialog dialog3;

}
