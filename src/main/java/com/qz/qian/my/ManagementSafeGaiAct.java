/*
 * Shows the account security screen: it reads cached verification and binding values from shared
 * preferences, fills the real-name row and the pay-password rows, and gives each row a click
 * listener. On create and on restart it calls requestLatestStatus, which builds a signed parameter
 * list, shows a loading dialog and starts a DataLoadTask thread with responseHandler.
 * handleStatusResponse takes a reply string, writes the three status values back to the cache and
 * redraws the real-name row. The token, parameter lists and progressDialog are fields shared by
 * the request builders, so each request resets the lists first. onClick opens the bank list, or a
 * web page whose URL buildSignedUrl signs.
 */
package com.qz.qian.my;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.qz.qian.R;
import com.qz.qian.WebViewPayResultActivity;
import com.qz.qian.dialog.DialogFactory;
import com.qz.qian.dialog.LoadingDialog;
import com.qz.qian.custom.KeyPatternActivity;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.RequestSigner;
import com.qz.qian.custom.UserSession;
import com.qz.qian.gustruelock.LockSetupActivity;
import com.qz.qian.login.LoginGaiAct;
import com.qz.qian.tools.AppStateUtils;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.JsonUtils;
import com.qz.qian.tools.ToastHelper;
import com.qz.qian.tools.task.DataLoadTask;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose own onClick covers only the bank list and the more row; the other rows get
 * dedicated listener objects in initViews.
 */
public class ManagementSafeGaiAct extends KeyPatternActivity implements OnClickListener{
	/** 自定义提示框*/
	private Toast toast;
	/**手势密码对话框*/
	Dialog lockDialog;
	/** 全局变量app */
	private MyApplication application;
	/** 设置按钮的Layout*/
	private RelativeLayout loginPasswordLayout,
			changePayPasswordLayout, forgetPayPasswordLayout,
			setPayPasswordLayout,
			realNameLayout;
	/** 是否已经实名认证 、 绑定手机 、绑定邮箱显示*/
	private TextView realNameStatus, phoneStatus, emailStatus, realNameStatusText, phoneStatusText, emailStatusText;
	/** 是否已经实名认证 、 绑定手机 、绑定邮箱图片显示*/
	private ImageView realNameIcon;
	/** 字体*/
	private Typeface iconFont;
	/**
	 * Cached copies read in onCreate and onRestart; initViews treats realStatus "1" as verified
	 * when it first draws the screen.
	 */
	String realStatus, phoneNumber;
	/**
	 * Read from preferences on create and restart, then overwritten from UserSession in
	 * requestLatestStatus; buildSignedUrl signs whatever value is current.
	 */
	private String token;
	private String savedEmailStatus;
	String savedUserInfo;
	PullToRefreshScrollView scrollView;
	/**dialog工厂实例对象*/
	private DialogFactory dialogFactory;
	/**
	 * Built once in onCreate and handed to every DataLoadTask thread started by
	 * requestLatestStatus.
	 */
	private SafeResponseHandler responseHandler;
	/**请求参数签名*/
	RequestSigner signer = new RequestSigner();
	/** 参数名的集合*/
	private ArrayList<String> paramNames = null;
	/** 参数值的集合*/
	private ArrayList<String> paramValues = null;
	/**进度条*/
	LoadingDialog progressDialog = null;
	
	/**
	 * 友盟相关
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("安全设置");
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("安全设置");
		MobclickAgent.onPause(this);
	}
	/**
	 * 获取手势密码结果处理
	 * @param result
	 */
	private void  handleLockCheckResult(String result){
		// "unusual" is the marker for a failed connection; any other string is parsed as JSON and
		// a parse failure ends in the catch block.
		if(result.equals("unusual")){
			showToast("连接服务器异常");
		}else{
    		try {
				JSONObject jsonObj = new JSONObject(result);
				String code = JsonUtils.getString(jsonObj, "resultCode");
				if(code.equals("1")){
					String resultString = JsonUtils.getString(jsonObj, "resultData");
					// Parsing resultData before the dialog closes means a malformed resultData
					// goes to the catch block and shows DATA_ERROR instead of opening the lock
					// setup screen.
					JSONObject json = new JSONObject(resultString);
				    //设置结果处理
					lockDialog.dismiss();
					Intent intent = new Intent(ManagementSafeGaiAct.this, LockSetupActivity.class);				
					startActivity(intent);				
				}else{
					String errorCode = JsonUtils.getString(jsonObj, "errorCode");
					// Both token errors open the login screen; this activity stays on the back
					// stack.
					if(errorCode.equals("TOKEN_NOT_EXIST")){					
						Intent intent = new Intent(ManagementSafeGaiAct.this, LoginGaiAct.class);
						startActivity(intent);
					}else if(errorCode.equals("TOKEN_EXPIRED")){
						Intent intent = new Intent(ManagementSafeGaiAct.this, LoginGaiAct.class);
						startActivity(intent);
					}else{
						// The server's resultMsg is preferred; only when it is empty is a message
						// derived from errorCode.
						String resultMsg = JsonUtils.getString(jsonObj, "resultMsg");
						if (TextUtils.isEmpty(resultMsg)) {
							resultMsg = JsonUtils.getErrorMessage(errorCode);
						}
						ToastHelper.getInstance(this).show(resultMsg);
					}
					// On every non-success code the dialog is closed after the message or login
					// redirect.
					lockDialog.dismiss();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showToast(Constants.DATA_ERROR);
			}
		}
	}	
	/**
	 * 获取状态结果处理
	 * @param result
	 */
	final void handleStatusResponse(String result){
		// Same "unusual" marker as the lock check; success updates both the cache and the
		// real-name row, failure redirects to login or shows a message.
		if(result.equals("unusual")){
			showToast("连接服务器异常");
		}else{
			try {
				JSONObject jsonObj = new JSONObject(result);
				String code = JsonUtils.getString(jsonObj, "resultCode");
				if(code.equals("1")){
					String resultString = JsonUtils.getString(jsonObj, "resultData");
					JSONObject json = new JSONObject(resultString);
					// The three status values are cached so the next onCreate or onRestart can
					// draw the screen before a reply arrives; commit at the end writes them
					// synchronously.
					SharedPreferences preferences = getSharedPreferences(Constants.PREFS_NAME, MODE_PRIVATE);
					Editor editor = preferences.edit();
					editor.putString(Constants.EMAIL_STATUS, JsonUtils.getString(json, "emailStatus"));
					editor.putString(Constants.REAL_STATUS,JsonUtils.getString(json, Constants.REAL_STATUS));
					editor.putString(Constants.PHONE_BIND,JsonUtils.getString(json, Constants.PHONE_BIND));
					//判断是否实名认证
					if(JsonUtils.getString(json, Constants.REAL_STATUS).equals("1")){
						realNameStatus.setText("已认证");
						realNameStatusText.setVisibility(View.VISIBLE);
						realNameStatusText.setTypeface(iconFont);
		    	    	realNameStatusText.setTextSize(25);
						realNameIcon.setVisibility(View.GONE);
					}else{
						realNameStatus.setText("未认证");
						realNameStatusText.setVisibility(View.GONE);
						realNameIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.securitycenter_exclamation_img));
						realNameIcon.setVisibility(View.VISIBLE);
					}
					editor.commit();
				}else{
					String errorCode = JsonUtils.getString(jsonObj, "errorCode");
					if(errorCode.equals("TOKEN_NOT_EXIST")){				
						Intent intent = new Intent(ManagementSafeGaiAct.this, LoginGaiAct.class);
						startActivity(intent);
					}else if(errorCode.equals("TOKEN_EXPIRED")){
						Intent intent = new Intent(ManagementSafeGaiAct.this, LoginGaiAct.class);
						startActivity(intent);
					}else{
						// Unlike the lock check, resultMsg is itself passed through
						// getErrorMessage, and errorCode is used only when that gives an empty
						// string.
						String resultMsg = JsonUtils.getErrorMessage(JsonUtils.getString(jsonObj, "resultMsg"));
						if (TextUtils.isEmpty(resultMsg)) {
							resultMsg = JsonUtils.getErrorMessage(errorCode);
						}
						showToast(resultMsg);
					}
			}} catch (JSONException e) {
				// A reply that is not valid JSON, or a resultData that is not an object, lands
				// here and shows DATA_ERROR.
				e.printStackTrace();
				showToast(Constants.DATA_ERROR);
			}
		}
	}

	/**
	 * Order matters: dialogFactory and responseHandler must exist before requestLatestStatus,
	 * iconFont before initViews sets typefaces, and the cached realStatus before initViews reads
	 * it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myhome_management_safe_gai);
		dialogFactory = new DialogFactory();
		application = (MyApplication) getApplication();
		responseHandler = new SafeResponseHandler(this);
		//加载字体
		iconFont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
		//从缓存中获取实名认证和绑定手机
		SharedPreferences preferences = getSharedPreferences(Constants.PREFS_NAME, MODE_PRIVATE);
		token = preferences.getString(Constants.TOKEN,"");
		realStatus = preferences.getString(Constants.REAL_STATUS,"");
		phoneNumber = preferences.getString(Constants.PHONE_BIND,"");
		savedEmailStatus = preferences.getString(Constants.EMAIL_STATUS, "");
		savedUserInfo = preferences.getString(Constants.USER_INFO, "");
		// A userName of "1" on the application object marks a pending request that is handled with
		// the stored sessionToken and userId; both branches then clear all three fields so the
		// mark is used once.
		if (application.userName.equals("1")) {
			handlePendingRequest(application.sessionToken, application.userId);
			application.userName = "";
			application.sessionToken = "";
			application.userId = "";
		}else{
			application.userName = "";
			application.sessionToken = "";
			application.userId = "";
		}
		initActionBar();
		initViews();
		// Runs after initViews because the status reply writes into the views bound there.
		requestLatestStatus();
	}
	
	/**
	 * Views are not rebound on restart; the cached fields and the pending-request mark are reread
	 * and a fresh status request redraws the real-name row.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		//从缓存中获取实名认证和绑定手机
		SharedPreferences preferences = getSharedPreferences(Constants.PREFS_NAME, MODE_PRIVATE);
		token = preferences.getString(Constants.TOKEN,"");
		realStatus = preferences.getString(Constants.REAL_STATUS,"");
		phoneNumber = preferences.getString(Constants.PHONE_BIND,"");
		savedEmailStatus = preferences.getString(Constants.EMAIL_STATUS, "");
		savedUserInfo = preferences.getString(Constants.USER_INFO, "");
		if (application.userName.equals("1")) {
			handlePendingRequest(application.sessionToken, application.userId);
			application.userName = "";
			application.sessionToken = "";
			application.userId = "";
		}else{
			application.userName = "";
			application.sessionToken = "";
			application.userId = "";
		}
		requestLatestStatus();
		AppStateUtils.onRestart();
	}
	/**  标头内容*/
	private void initActionBar(){
		//左侧按钮
		TextView leftBtn = (TextView) findViewById(R.id.actionbar_side_left_iconfont);
		// The back icon is a glyph from iconFont, so the typeface must be set before the text is
		// shown.
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setTypeface(iconFont);
		leftBtn.setTextSize(25f);
		//监听
		leftBtn.setOnClickListener(new BackIconClickListener(ManagementSafeGaiAct.this));
		TextView leftText = (TextView) findViewById(R.id.actionbar_side_left);
		leftText.setVisibility(View.VISIBLE);
		// The text beside the back icon is blanked but still clickable as a second back target.
		leftText.setText("");
		leftText.setOnClickListener(new BackTextClickListener(ManagementSafeGaiAct.this));		
		//中间按钮
		TextView titleText = (TextView) findViewById(R.id.actionbar_side_name);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("账户中心");
		//右侧按钮
		((LinearLayout) findViewById(R.id.actionbar_side_right_linear)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.actionbar_side_right_text)).setVisibility(View.GONE);
	}		
	/**
	 * 绑定控件
	 */
	public void initViews() {
		// Mode.BOTH lets a pull from either end fire RefreshListener.
		scrollView = (PullToRefreshScrollView) findViewById(R.id.pullrefresh);
		//设置模式
		scrollView.setMode(Mode.BOTH);
		//设置刷新监听器
		scrollView.setOnRefreshListener(new RefreshListener(ManagementSafeGaiAct.this));
		//安全绑定
		realNameStatus = (TextView) findViewById(R.id.real_smrz);
		phoneStatus = (TextView) findViewById(R.id.real_phone);
		emailStatus = (TextView) findViewById(R.id.real_email);
		realNameStatusText = (TextView) findViewById(R.id.real_smrz_if);
		phoneStatusText = (TextView) findViewById(R.id.real_phone_if);
		emailStatusText = (TextView) findViewById(R.id.real_email_if);
		realNameIcon = (ImageView) findViewById(R.id.real_smrz_is);
		System.out.println("realStatus = " + realStatus);
		//判断是否实名认证
		if(realStatus.equals("1")){
			realNameStatus.setText("已认证");
			realNameStatusText.setTypeface(iconFont);
	    	realNameStatusText.setTextSize(25);
			realNameIcon.setVisibility(View.GONE);
		}else{
			realNameStatus.setText("未认证");
			realNameStatusText.setVisibility(View.GONE);
			realNameIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.securitycenter_exclamation_img));
			realNameIcon.setVisibility(View.VISIBLE);
		}
		// A view holds one click listener, so the four rows given dedicated listeners below
		// replace this registration; only the bank list and more rows reach onClick.
		findViewById(R.id.my_management_more).setOnClickListener(this);
		findViewById(R.id.my_management_my_bank_list).setOnClickListener(this);
		findViewById(R.id.safe_real_btn).setOnClickListener(this);
		findViewById(R.id.my_management_login_password).setOnClickListener(this);
		findViewById(R.id.my_management_my_change_pay_password_list).setOnClickListener(this);
		findViewById(R.id.my_management_my_forget_pay_password_list).setOnClickListener(this);
		//实名认证
		realNameLayout = (RelativeLayout) findViewById(R.id.safe_real_btn);
		realNameLayout.setOnClickListener(new RealNameClickListener(ManagementSafeGaiAct.this));
		//修改登陆密码
		loginPasswordLayout = (RelativeLayout) findViewById(R.id.my_management_login_password);
		loginPasswordLayout.setOnClickListener(new LoginPasswordClickListener(ManagementSafeGaiAct.this));
		//设置/修改支付密码
		changePayPasswordLayout = (RelativeLayout) findViewById(R.id.my_management_my_change_pay_password_list);
		changePayPasswordLayout.setOnClickListener(new ChangePayPasswordClickListener(ManagementSafeGaiAct.this));
		//忘记支付密码
		forgetPayPasswordLayout = (RelativeLayout) findViewById(R.id.my_management_my_forget_pay_password_list);
		forgetPayPasswordLayout.setOnClickListener(new ForgetPayPasswordClickListener(ManagementSafeGaiAct.this));
		//设置支付密码
		setPayPasswordLayout = (RelativeLayout) findViewById(R.id.my_management_my_set_pay_password_list);
		setPayPasswordLayout.setOnClickListener(new SetPayPasswordClickListener(ManagementSafeGaiAct.this));
		// With the pay password set, the set row is hidden and the forget and change rows and
		// their divider lines are shown; otherwise the reverse.
		if(TextUtils.equals(UserSession.getPayPasswordFlag(), Constants.PAY_PASSWORD_SET)) {
			setPayPasswordLayout.setVisibility(View.GONE);
			forgetPayPasswordLayout.setVisibility(View.VISIBLE);
			changePayPasswordLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.my_management_my_forget_pay_password_list_line).setVisibility(View.VISIBLE);
			findViewById(R.id.my_management_my_change_pay_password_list_line).setVisibility(View.VISIBLE);
		} else {
			setPayPasswordLayout.setVisibility(View.VISIBLE);
			forgetPayPasswordLayout.setVisibility(View.GONE);
			changePayPasswordLayout.setVisibility(View.GONE);
			findViewById(R.id.my_management_my_forget_pay_password_list_line).setVisibility(View.GONE);
			findViewById(R.id.my_management_my_change_pay_password_list_line).setVisibility(View.GONE);
		}
	}
	/** 发送请求*/
	final void requestLatestStatus(){
		// The token is taken from UserSession, not the cached preference value, so a newer session
		// token is used.
		token = UserSession.getToken();
		// Without a network only a plain toast is shown; no dialog opens and no thread starts.
		if (JsonUtils.isNetworkAvailable(ManagementSafeGaiAct.this)){
			// New lists are created rather than cleared, so a task still running keeps its own
			// lists while this request fills fresh ones.
			resetParams();
			//设置参数名称
			paramNames.add(Constants.TOKEN);
			paramValues.add(token);
			paramNames.add(Constants.APP_ID);
			paramValues.add(MyApplication.appId);
			paramNames.add(Constants.SERVICE);
			paramValues.add("getLatestStatus");
			paramNames.add(Constants.SIGN_TYPE);
			paramValues.add(application.signAlgorithm);
			// The signature covers these four pairs in this order; the sign pair is appended
			// afterwards, so the request carries five pairs of which the first four are signed.
			String[] params = { 
					Constants.TOKEN + "=" + token, 
					Constants.APP_ID + "=" + MyApplication.appId, 
					Constants.SERVICE + "=" + "getLatestStatus", 
					Constants.SIGN_TYPE + "=" + application.signAlgorithm 
		    };
			String data = signer.sign(params);
			paramNames.add(Constants.SIGN);    
			paramValues.add(data);
			//加载动画
			progressDialog = dialogFactory.createLoadingDialog(ManagementSafeGaiAct.this, "正在获取数据..");
			progressDialog.show();
			new Thread(new DataLoadTask(this, application, responseHandler, paramNames, paramValues)).start();
		}else{
			Toast.makeText(ManagementSafeGaiAct.this,"网络异常，请检查网络",Toast.LENGTH_SHORT).show();
		}
	}
	/**初始化参数名和值*/
	private void resetParams(){
		//清空上次操作
		paramNames=null;
		paramValues=null;
		//重新实例化ArrayList
		paramNames = new ArrayList<String>();
		paramValues = new ArrayList<String>();	
		//释放内存
		System.gc();
	}
	/**
	 * One Toast is reused: the first call inflates the custom layout, later calls only replace its
	 * text and show it again.
	 */
	final void showToast(String msg) {
		if (toast == null) {
			toast = new Toast(ManagementSafeGaiAct.this);
			toast.setDuration(Toast.LENGTH_SHORT);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.toast, null);
			((TextView) view.findViewById(R.id.toast_txt)).setText(msg);
			toast.setView(view);
			toast.show();
		} else {
			((TextView) toast.getView().findViewById(R.id.toast_txt))
					.setText(msg);
			toast.show();
		}
	}
	@Override
	public void onClick(View view) {
		// Only the bank list and more rows arrive here; other ids fall through to default.
		switch (view.getId()) {
			case R.id.my_management_my_bank_list:
				MyBankGaiAct.start(this);
				break;

			case R.id.my_management_more:
				// The service name "more" is signed into the URL opened in the web view.
				String urlMore = buildSignedUrl("more", Constants.MORE_URL);
				WebViewPayResultActivity.start(this, "更多管理", urlMore);
				break;

			default:
				break;
		}
	}

	/** 拼接带签名参数的URL*/
	private String buildSignedUrl(String bkValue, String url) {
		// This local application shadows the field and comes from MyApplication.getInstance().
		MyApplication application = MyApplication.getInstance();
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();

		names.add(Constants.TOKEN);
		values.add(token);
		names.add(Constants.APP_ID);
		values.add(MyApplication.appId);
		names.add(Constants.SERVICE);
		values.add(bkValue);
		names.add(Constants.SIGN_TYPE);
		values.add(application.signAlgorithm);
		names.add("systemType");
		values.add(Constants.SYSTEM_TYPE);
		names.add("version");
		values.add(Constants.getVersionName(MyApplication.getInstance().getApplicationContext()));

		String[] params = new String[names.size()];
		for (int i = 0; i < names.size(); i++) {
			params[i] = names.get(i) + "=" + values.get(i);
		}
		String data = signer.sign(params);
		names.add(Constants.SIGN);
		values.add(data);

		StringBuffer sb = new StringBuffer();
		sb.append(url);
		sb.append("?");

		for (int i = 0; i < values.size(); i++) {
			sb.append(names.get(i));
			sb.append("=");
			sb.append(values.get(i));
			// The separator is skipped after the last pair, so seven pairs produce six "&".
			if (i < values.size() - 1) {
				sb.append("&");
			}
		}

		return sb.toString().trim();
	}
}
