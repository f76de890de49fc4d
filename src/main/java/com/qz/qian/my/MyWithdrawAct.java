/*
 * Withdrawal screen: it reads the stored login values, then either shows a prompt to bind a card
 * or to verify identity, or requests the user's withdrawal info. Each request rebuilds the
 * parallel key and value lists, signs a string array built from the same fields, shows a loading
 * dialog and starts a request task on a new thread with resultHandler. On start, a pending
 * withdrawal result left in the application object is handled, and the shared fields are then
 * cleared. handleWithdrawResult opens a success screen on code 1, or counts wrong payment
 * passwords in preferences and wipes the stored login once five are reached within the one-day
 * window.
 */
package com.qz.qian.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.qz.qian.tools.task.TransferRequestTask;
import com.qz.qian.tools.task.WithdrawRequestTask;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//提现页
public class MyWithdrawAct extends KeyPatternActivity {
	/**
	 * Builds the loading dialog shown while a request runs.
	 */
	private DialogFactory dialogFactory; // 对话框类

	/**
	 * Application object shared with other screens; this class reads and writes selectedBank,
	 * signAlgorithm and the userName, sessionToken and userId fields used as a pending-result
	 * handoff.
	 */
	MyApplication app23;
	LinearLayout noBankLayout;
	ScrollView contentScroll;
	TextView balanceText;
	TextView bankNameText;
	EditText moneyInput;
	RelativeLayout arrivalRow;
	TextView arrivalText;
	ImageView feeSignIcon;
	TextView poundageText;
	TextView realMoneyText;
	EditText payPasswordEdit;
	private Button commitButton;
	private Button bindButton; // 绑定银行卡按钮
	Typeface iconTypeface;

	private Toast toast; // 提示框

	private String userId;
	private String certifiedFlag;
	String bindType;
	String userName;
	String bankCardNo;

	// 请求数据相关变量
	private ArrayList<String> requestKeys = null;
	private ArrayList<String> requestValues = null;
	private ResultHandler resultHandler; // 结果处理

	TextView hintText;

	/**
	 * Rebuilt by handleBankList; each map holds account, bankName and bankId, plus one more entry.
	 */
	List<Map<String, String>> bankRecords = new ArrayList<>();

	/**
	 * Reassigned on every request, so only the latest dialog is referenced.
	 */
	LoadingDialog loadingDialog = null;

	// 请求签名
	RequestSigner signer = new RequestSigner();

	/**
	 * payPassword, bankId and money are the values sent by submitWithdraw; money is also passed on
	 * to the success screen.
	 */
	String payPassword;
	String bankId;
	double money;
	/**
	 * Stays 0 unless a bank list response carries a non-empty monthDrawTimes.
	 */
	int monthDrawTimes = 0;

	private String pendingTag = "";

	Dialog errorDialog;

	/**
	 * Sent as the delay parameter; stays "0" unless another method changes it.
	 */
	String delayFlag = "0";
	
	/**
	 * Two-decimal pattern, for example 12.5 formats as "12.50".
	 */
	DecimalFormat moneyFormat = new DecimalFormat("0.00");

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(""); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdraw);

		dialogFactory = new DialogFactory();

		app23 = (MyApplication) getApplication();
		// Clears any card chosen on an earlier visit before this screen starts.
		app23.selectedBank = null;
		resultHandler = new ResultHandler(this);

		// 读取登录记录
		SharedPreferences sharedPreferences = getSharedPreferences(Constants.PREFS_NAME, Activity.MODE_PRIVATE);
		userId = sharedPreferences.getString(Constants.USER_ID, "");
		certifiedFlag = sharedPreferences.getString(Constants.CERTIFIED_FLAG, "");
		bindType = sharedPreferences.getString(Constants.BIND_TYPE, "");
		// Falls back to a placeholder name when none is stored.
		userName = sharedPreferences.getString(Constants.USER_NAME, "某某");
	}

	@Override
	protected void onStart() {
		super.onStart();

		// A userName of "1" marks a waiting withdrawal result; the result text is taken from
		// sessionToken and the extra value from userId.
		if (app23.userName.equals("1")) { // 有待处理的提现结果时
			handleWithdrawResult(app23.sessionToken, app23.userId);
			app23.userName = "";
			app23.sessionToken = "";
			app23.userId = "";
		} else {
			// Both branches clear the three fields, so a result is handled at most once and stale
			// values never trigger it later.
			app23.userName = "";
			app23.sessionToken = "";
			app23.userId = "";
		}

		// initWebView must run first because it loads iconTypeface, which initViews applies; since
		// both run on every start, the withdrawal info is reloaded each time the screen becomes
		// visible.
		initWebView();
		initViews();
	}

	private void initWebView() {
		// 返回按钮（图标）
		TextView backText = (TextView) findViewById(R.id.actionbar_side_left_iconfont);
		backText.setVisibility(View.VISIBLE);
		iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
		backText.setTypeface(iconTypeface); // 设置字体为iconfont
		backText.setTextSize(25.0f); // 设置字体较大
		// The back icon and the centre text each get their own click listener.
		backText.setOnClickListener(new BackIconClickListener3(this));

		// 中区文字
		TextView centerActionbarText = (TextView) findViewById(R.id.actionbar_side_left);
		centerActionbarText.setVisibility(View.VISIBLE);
		centerActionbarText.setText(R.string.main_tab_text_result);
		centerActionbarText.setOnClickListener(new ActionBarTextClickListener(MyWithdrawAct.this));
		
		// 标题
		TextView nameText = (TextView) findViewById(R.id.actionbar_side_name);
		nameText.setVisibility(View.VISIBLE);
		nameText.setText("");

		// 隐藏右侧布局
		LinearLayout rightLinear = (LinearLayout) findViewById(R.id.actionbar_side_right_linear);
		rightLinear.setVisibility(View.GONE);
		TextView rightText = (TextView) findViewById(R.id.actionbar_side_right_text);
		rightText.setVisibility(View.GONE);
		rightText.setText(R.string.main_tab_text_login);
	}

	// 控件
	private void initViews() {
		noBankLayout = (LinearLayout) findViewById(R.id.no_bank_linear);
		bindButton = (Button) findViewById(R.id.wh_binding);
		contentScroll = (ScrollView) findViewById(R.id.scroll);
		balanceText = (TextView) findViewById(R.id.wh_usermoney);
		bankNameText = (TextView) findViewById(R.id.wh_bank_name);
		moneyInput = (EditText) findViewById(R.id.wh_money);
		arrivalRow = (RelativeLayout) findViewById(R.id.wh_relative);
		arrivalText = (TextView) findViewById(R.id.wh_daozhang);
		feeSignIcon = (ImageView) findViewById(R.id.wh_fuhao);
		poundageText = (TextView) findViewById(R.id.wh_poundage);
		realMoneyText = (TextView) findViewById(R.id.wh_reality_money);
		payPasswordEdit = (EditText) findViewById(R.id.wh_jypassword);

		TextView moneyIconText = (TextView) findViewById(R.id.iconfont_money);
		TextView noBankTextOne = (TextView) findViewById(R.id.no_bank_text_one);
		TextView noBankTextTwo = (TextView) findViewById(R.id.no_bank_text_two);
		
		// A bindType of "1" shows the bind-card prompt; any other value shows the
		// identity-verification prompt.
		if(bindType.equals("1")){ // 提示绑定银行卡
			moneyIconText.setTypeface(iconTypeface);  // 设置字体为iconfont
			moneyIconText.setText(R.string.iconfont_bank);
			moneyIconText.setTextSize(80.0f);
			moneyIconText.setTextColor(getResources().getColor(R.color.huise));
			
			noBankTextOne.setText("");
			noBankTextTwo.setText("只有绑定银行卡才能提现");
			bindButton.setText("马上绑定银行卡");
		}else{ // 提示实名认证
			moneyIconText.setTypeface(iconTypeface);  // 设置字体为iconfont
			moneyIconText.setText(R.string.iconfont_money);
			moneyIconText.setTextSize(80.0f);
			moneyIconText.setTextColor(getResources().getColor(R.color.yollew));
			
			noBankTextOne.setText("");
			noBankTextTwo.setText("只有实名认证了才能绑定银行卡");
			bindButton.setText("马上进行实名认证");
		}
		
		// Listeners are attached in both states, even though only one of the two layouts is made
		// visible below.
		bindButton.setOnClickListener(new BindButtonClickListener2(this)); // 绑定银行卡
		arrivalRow.setOnClickListener(new BankRowClickListener(this)); // 选择到账时间
		moneyInput.addTextChangedListener(new MoneyTextWatcher(this));

		// Field declared at the end of the class.
		bankSelectLayout = (RelativeLayout) findViewById(R.id.wh_bank_relat);
		bankSelectLayout.setOnClickListener(new BankSelectClickListener(this)); // 选择收款银行

		commitButton = (Button) findViewById(R.id.wh_commit);
		commitButton.setOnClickListener(new CommitClickListener3(this)); // 确定提现
		
		// Only an exact "0" hides the form; empty defaults fall through to loading, for example
		// bindType "" with certifiedFlag "1" calls loadWithdrawInfo.
		if (bindType.equals("0") || certifiedFlag.equals("0"))
			{ // 无交易密码或者未认证
			noBankLayout.setVisibility(View.VISIBLE);
			contentScroll.setVisibility(View.GONE);

		} else {
			loadWithdrawInfo(); // 获取提现信息
		}
	}

	// 获取提现信息
	private void loadWithdrawInfo() {
		if (JsonUtils.isNetworkAvailable(this)) {
			// Fresh lists per request, so parameters from an earlier call never carry over.
			resetRequestLists();

			requestKeys.add(Constants.USER_ID);
			requestValues.add(userId);
			requestKeys.add(Constants.PARAM_APP_ID);
			requestValues.add(MyApplication.appId);
			requestKeys.add(Constants.PARAM_SERVICE);
			requestValues.add(Constants.SERVICE_WITHDRAW_INFO);
			requestKeys.add(Constants.PARAM_SIGN_TYPE);
			requestValues.add(app23.signAlgorithm);

			// The signed strings repeat each key=value pair in the order they were added; the
			// signature itself is appended afterwards and is not part of the signed data.
			String strs[] = { Constants.USER_ID + "=" + userId, Constants.PARAM_APP_ID + "=" + MyApplication.appId, Constants.PARAM_SERVICE + "=" + Constants.SERVICE_WITHDRAW_INFO, Constants.PARAM_SIGN_TYPE + "=" + app23.signAlgorithm };

			String sign = signer.sign(strs); // 签名
			requestKeys.add(Constants.PARAM_SIGN);
			requestValues.add(sign);

			loadingDialog = dialogFactory.createLoadingDialog(this, "正在获取数据..");
			loadingDialog.show();

			// The request runs off the UI thread, and resultHandler is handed to the task together
			// with both lists.
			new Thread(new WithdrawRequestTask(MyWithdrawAct.this, app23, resultHandler, requestKeys, requestValues)).start();
		} else {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		}
	}

	// 发送提现信息
	final void submitWithdraw() {
		if (JsonUtils.isNetworkAvailable(MyWithdrawAct.this)) {
			resetRequestLists();
			requestKeys.add(Constants.USER_ID);
			requestValues.add(userId);
			requestKeys.add("");
			requestValues.add(bankId);
			requestKeys.add("money");
			// Concatenation gives Java's double text, for example 100 becomes "100.0".
			requestValues.add(money + "");
			requestKeys.add("payPassword");
			requestValues.add(payPassword);
			requestKeys.add("delay");
			requestValues.add(delayFlag);
			requestKeys.add(Constants.PARAM_APP_ID);
			requestValues.add(MyApplication.appId);
			requestKeys.add(Constants.PARAM_SERVICE);
			requestValues.add(Constants.SERVICE_WITHDRAW);
			requestKeys.add(Constants.PARAM_SIGN_TYPE);
			requestValues.add(app23.signAlgorithm);

			// Here the bank id, money, password and delay enter the signed array as bare values
			// without a key prefix, while the user id, app id, service and sign type keep theirs.
			String strs[] = { Constants.USER_ID + "=" + userId, bankId + "", money + "", payPassword + "", delayFlag + "", Constants.PARAM_APP_ID + "=" + MyApplication.appId, Constants.PARAM_SERVICE + "=" + Constants.SERVICE_WITHDRAW, Constants.PARAM_SIGN_TYPE + "="
					+ app23.signAlgorithm };

			String sign = signer.sign(strs); // 签名
			requestKeys.add(Constants.PARAM_SIGN);
			requestValues.add(sign);

			loadingDialog = dialogFactory.createLoadingDialog(this, "正在获取数据..");
			loadingDialog.show();

			// Uses TransferRequestTask, not the info task, with the same handler.
			new Thread(new TransferRequestTask(MyWithdrawAct.this, app23, resultHandler, requestKeys, requestValues)).start();
		} else {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		}
	}

	// 处理提现结果
	private void handleWithdrawResult(String result, String userIds) {
		// "unusual" is the marker string for a failed request; only a toast is shown.
		if (result.equals("unusual")) {
			showToast("");
		} else {
			try {
				JSONObject paySettingJSONObject = new JSONObject(result);
				String resultCode = JsonUtils.getString(paySettingJSONObject, "resultCode");
				// Result code "1" means success; the returned useMoney and this screen's money and
				// arrival text go to the success screen, and status "2" is passed with them.
				if (resultCode.equals("1")) { // 提现成功
					String data = JsonUtils.getString(paySettingJSONObject, "resultData");
					JSONObject resultDataJSONObject = new JSONObject(data);
					String useMoney = JsonUtils.getString(resultDataJSONObject, "useMoney"); // 账户金额

					Intent withdrawSuccessIntent = new Intent(MyWithdrawAct.this, MyRechargeConfirmSeccessAct.class);
					withdrawSuccessIntent.putExtra("useMoney", useMoney);
					withdrawSuccessIntent.putExtra("money", money + "");
					withdrawSuccessIntent.putExtra("daozhang", arrivalText.getText().toString().trim());
					withdrawSuccessIntent.putExtra("status", "2");
					startActivity(withdrawSuccessIntent);
					
					// 重置错误记录
					SharedPreferences recordPreferences = getSharedPreferences(Constants.PREFS_NAME, Activity.MODE_PRIVATE);
					SharedPreferences.Editor recordEditor = recordPreferences.edit();
					// Success resets the wrong-password count to 0 and restamps the window start
					// in seconds.
					recordEditor.putInt(Constants.PAY_PASSWORD_ERROR_COUNT, 0);
					recordEditor.putLong(Constants.PAY_PASSWORD_ERROR_TIME, System.currentTimeMillis() / 1000);
					recordEditor.commit();

					// Closing here means that going back from the success screen does not return
					// to this form.
					finish();
				} else {
					if (JsonUtils.getString(paySettingJSONObject, "errorCode").equals("TRADE_TENDER_PAYPASSWORD_WRONG") || JsonUtils.getString(paySettingJSONObject, "errorCode").equals("PAYPASSWORD_WRONG")) { // 交易密码错误
						// 保存密码错误记录
						SharedPreferences recordPreferences = getSharedPreferences(Constants.PREFS_NAME, Activity.MODE_PRIVATE);
						// Resets the count when more than 86400 seconds have passed since the
						// stored time; for example, a stored 1000 and a current 90000 give 3600 >
						// 1000, so the count restarts. The time is restamped only on reset, so the
						// window runs from its start, not from the latest error.
						if (System.currentTimeMillis() / 1000 - 3600*24 > recordPreferences.getLong(Constants.PAY_PASSWORD_ERROR_TIME, 0)) {
							SharedPreferences.Editor recordEditor = recordPreferences.edit();
							recordEditor.putInt(Constants.PAY_PASSWORD_ERROR_COUNT, 0);
							recordEditor.putLong(Constants.PAY_PASSWORD_ERROR_TIME, System.currentTimeMillis() / 1000);
							recordEditor.commit();
						}
						// Incremented after any reset, so the first error in a new window stores
						// 1.
						int errorTime = recordPreferences.getInt(Constants.PAY_PASSWORD_ERROR_COUNT, 0) + 1;
						SharedPreferences.Editor recordEditor = recordPreferences.edit();
						recordEditor.putInt(Constants.PAY_PASSWORD_ERROR_COUNT, errorTime);
						recordEditor.commit();
						
						// At five errors the stored login values and both counters are blanked and
						// the screen closes.
						if (recordPreferences.getInt(Constants.PAY_PASSWORD_ERROR_COUNT, 0) >= 5) {
							// 清除记录
							SharedPreferences.Editor editor = recordPreferences.edit();
							editor.putString(Constants.LOGIN_ACCOUNT, "");
							editor.putString(Constants.USER_ID, "");
							editor.putString(Constants.BIND_TYPE, "");
							editor.putString(Constants.USER_PHONE, "");
							editor.putString(Constants.USER_EMAIL, "");
							editor.putString(Constants.LOGIN_TOKEN, "");
							editor.putString(Constants.CERTIFIED_FLAG, "");
							editor.putString(Constants.USER_ID_CARD, "");
							editor.putString(Constants.USER_AVATAR, "");
							editor.putString(Constants.USER_NAME, "");
							editor.putString(Constants.USER_LEVEL, "");
							editor.putString(Constants.USER_INVITE_CODE, "");
							editor.putInt(Constants.PAY_PASSWORD_ERROR_COUNT, 0);
							editor.putLong(Constants.PAY_PASSWORD_ERROR_TIME, 0);
							editor.commit();

							finish();
						} else {
							errorDialog = new Dialog(this, R.style.dialog_kuang);
							errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							errorDialog.setContentView(R.layout.error_dialog_layout);
							TextView errorText = (TextView) errorDialog.findViewById(R.id.error_text);
							Button confirmButton = (Button) errorDialog.findViewById(R.id.confirm);
							Button cancelButton = (Button) errorDialog.findViewById(R.id.cancel);

							// Appends the remaining attempts, for example errorTime 3 shows 2.
							errorText.setText(JsonUtils.getErrorMessage(JsonUtils.getString(paySettingJSONObject, "errorCode")) + "" + (5 - errorTime) + "");

							confirmButton.setOnClickListener(new ErrorDialogConfirmListener(MyWithdrawAct.this));
							cancelButton.setOnClickListener(new ErrorDialogCancelListener(MyWithdrawAct.this));
							errorDialog.show();
						}
					} else {
						// Any other error code is mapped to a message and shown as a toast.
						showToast(JsonUtils.getErrorMessage(JsonUtils.getString(paySettingJSONObject, "errorCode"))); // 提现失败
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Malformed JSON in the response ends in the generic data-error toast.
				showToast(Constants.DATA_ERROR_MESSAGE);
			}
		}
	}

	// 处理银行卡列表
	final void handleBankList(String result) {
		if (result.equals("unusual")) {
			showToast("");
		} else {
			try {
				// Cleared before parsing, so a failed code or a parse error leaves the list empty
				// rather than stale.
				bankRecords.clear();

				JSONObject jsonObject = new JSONObject(result);

				String resultCode = JsonUtils.getString(jsonObject, "resultCode");
				if (resultCode.equals("1")) { // 获取列表成功
					String data = JsonUtils.getString(jsonObject, "resultData");
					JSONObject dataObject = new JSONObject(data);
					JSONArray listArray = dataObject.getJSONArray("list");
					if (!JsonUtils.getString(dataObject, "monthDrawTimes").equals("")) {
						monthDrawTimes = Integer.parseInt(JsonUtils.getString(dataObject, "monthDrawTimes")); // 本月提现次数
					}

					// Each array element becomes one map, in the order the server returned them.
					if (listArray.length() != 0) {
						for (int i = 0; i < listArray.length(); i++) {
							JSONObject temp = listArray.getJSONObject(i);
							Map<String, String> records = new HashMap<String, String>();
							records.put("", JsonUtils.getString(temp, ""));
							records.put("account", JsonUtils.getString(temp, "account"));
							records.put("bankName", JsonUtils.getString(temp, "bankName"));
							records.put("bankId", JsonUtils.getString(temp, "bankId"));
							bankRecords.add(records);
						}
					}
				} else {
					showToast("");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showToast(Constants.DATA_ERROR_MESSAGE);
			}
		}
	}

	// Dialog -> 提现到账方式选择对话框
	final void showPayTypeDialog() {
		// Two-button chooser; each button has its own listener.
		new AlertDialog.Builder(this).setTitle("请选择到账方式").setNegativeButton("", new PayTypeNegativeListener(MyWithdrawAct.this)).setPositiveButton("", new PayTypePositiveListener(MyWithdrawAct.this)).show();
	}

	// 请求列表重置
	private void resetRequestLists() {
		// New list instances are created instead of clearing the old ones, so lists already handed
		// to a running task are not modified.
		requestKeys = null;
		requestValues = null;
		requestKeys = new ArrayList<String>();
		requestValues = new ArrayList<String>();
		System.gc();
	}

	// 提示框
	final void showToast(String text) {
		// One Toast is reused: the first call inflates the custom layout, and later calls only
		// replace its text and show it again.
		if (toast == null) {
			toast = new Toast(this);
			toast.setDuration(Toast.LENGTH_SHORT);
			// 自定义布局
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View toastView = inflater.inflate(R.layout.toast, null);
			// 提示文字
			TextView toastText = (TextView) toastView.findViewById(R.id.toast_txt);
			toastText.setText(text);
			toast.setView(toastView);
			toast.show();
		} else {
			// 修改提示文字
			TextView toastText = (TextView) toast.getView().findViewById(R.id.toast_txt);
			toastText.setText(text);
			toast.show();
		}
	}

	private RelativeLayout bankSelectLayout;
}
