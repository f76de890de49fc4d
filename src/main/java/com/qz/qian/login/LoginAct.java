/*
 * Username-and-password login screen. onCreate empties the stored user fields in the PREFS_USER
 * preferences, then sets up the action bar and form. The login button reads the inputs, and
 * submitLogin builds parallel name/value lists plus a signature, shows a loading dialog and runs
 * LoginTask on a new thread with loginHandler. Flags on the shared MyApplication object coordinate
 * it with other screens: the forget-password link clears closeAfterLogin, and onRestart reads
 * loginDone and closeAfterLogin to decide whether to close this screen or open MainTabAct.
 */
package com.qz.qian.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qz.qian.MainTabAct;
import com.qz.qian.R;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.RequestSigner;
import com.qz.qian.dialog.DialogFactory;
import com.qz.qian.dialog.LoadingDialog;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.task.LoginTask;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 登陆
 * */
public class LoginAct extends Activity {

	EditText usernameInput,passwordInput;
	/**
	 * Values read from the inputs at click time; submitLogin sends exactly these.
	 */
	String username,password;//用户名，密码
	private Button loginButton,registerButton;//登陆按钮.注册按钮
	private TextView forgetPasswordView;//忘记密码按钮
	
	private Toast toast;//提示

	private DialogFactory dialogFactory;// 等待框工厂
	private LoginHandler loginHandler;// 登陆Handler
	MyApplication app;// 程序常用变量

	// HTTP参数
	private ArrayList<String> paramNames=null;
	/**
	 * Parallel lists: the name at index i of paramNames belongs to the value at index i of
	 * paramValues, so every add must be paired and kept in the same order. resetParams replaces
	 * both before each request.
	 */
	private ArrayList<String> paramValues=null;


	LoadingDialog loadingDialog = null;//等待框
	/**
	 * Signs the request fields in submitLogin; one instance serves every submit from this
	 * activity.
	 */
	RequestSigner signer = new RequestSigner();
	
	@Override
	public void onResume() {

		super.onResume();
		MobclickAgent.onPageStart("登录");
		MobclickAgent.onResume(this);

	}

	@Override
	public void onPause() {

		super.onPause();
		MobclickAgent.onPageEnd("登录");
		MobclickAgent.onPause(this);

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.act_login);
		
		dialogFactory = new DialogFactory();
		// 应用常用变量初始化
		app = (MyApplication) getApplication();
		loginHandler = new LoginHandler(LoginAct.this);
		//用户信息重置
		SharedPreferences.Editor mEditor = getSharedPreferences(
				Constants.PREFS_USER, Context.MODE_PRIVATE).edit();
		// Every user key is overwritten with an empty string, so no earlier user's values remain
		// once the login screen opens. commit writes synchronously, so this finishes before the
		// views are built.
		mEditor.putString(Constants.KEY_USER_ID, "");
		mEditor.putString(Constants.KEY_USER_NAME, "");
		mEditor.putString(Constants.KEY_USER_EMAIL, "");
		mEditor.putString(Constants.KEY_USER_TOKEN, "");
		mEditor.putString(Constants.KEY_USER_CARD, "");
		mEditor.putString(Constants.KEY_USER_PHONE, "");
		mEditor.putString(Constants.KEY_USER_REAL_NAME, "");
		mEditor.putString(Constants.KEY_USER_ID_NUMBER, "");
		mEditor.putString(Constants.KEY_USER_BANK, "");
		mEditor.putString(Constants.KEY_USER_BALANCE, "");
		mEditor.putString(Constants.KEY_USER_QUESTION, "");
		mEditor.putString(Constants.KEY_USER_BALANCE, "");
		mEditor.putString(Constants.KEY_USER_SESSION, "");
		mEditor.putString(Constants.KEY_USER_GESTURE, "");
		mEditor.commit();

		
		initActionBar();
		initViews();
	}

	private void initActionBar(){
		
		//头部
		TextView actionbarLeftIcon = (TextView) findViewById(R.id.actionbar_side_left_iconfont);
		actionbarLeftIcon.setVisibility(View.VISIBLE);
		actionbarLeftIcon.setTypeface(Typeface.createFromAsset(getAssets(), "iconfont.ttf"));
		actionbarLeftIcon.setTextSize(25);//设置返回图标大小
		//返回键操作
		actionbarLeftIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//software keyboard dispear
				InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				// getCurrentFocus returns null when no view has focus; the check avoids calling
				// getWindowToken on null before the screen closes.
				if(LoginAct.this.getCurrentFocus()!=null){
					inputMethodManager.hideSoftInputFromWindow(LoginAct.this.getCurrentFocus().getWindowToken(), 0);
				}
				finish();
			}
		});
		TextView actionbarLeftText = (TextView) findViewById(R.id.actionbar_side_left);
		actionbarLeftText.setVisibility(View.VISIBLE);
		actionbarLeftText.setText(R.string.main_tab_text_result);
		//同上
		actionbarLeftText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//software keyboard dispear
				InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				if(LoginAct.this.getCurrentFocus()!=null){
					inputMethodManager.hideSoftInputFromWindow(LoginAct.this.getCurrentFocus().getWindowToken(), 0);
				}
				finish();
			}
		});
		
		TextView actionbarTitle = (TextView) findViewById(R.id.actionbar_side_name);
		actionbarTitle.setVisibility(View.VISIBLE);
		actionbarTitle.setText(R.string.main_tab_text_login);
		
		//右边不用设置
		LinearLayout actionbarRightLinear = (LinearLayout) findViewById(R.id.actionbar_side_right_linear);
		actionbarRightLinear.setVisibility(View.GONE);
		TextView actionbarRightText = (TextView) findViewById(R.id.actionbar_side_right_text);
		actionbarRightText.setVisibility(View.GONE);
		
	}
	public void initViews() {
		
		usernameInput=(EditText)findViewById(R.id.login_username);
		passwordInput=(EditText)findViewById(R.id.login_password);
		loginButton = (Button) findViewById(R.id.login_btn);//登陆
		loginButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				if(LoginAct.this.getCurrentFocus()!=null){
					inputMethodManager.hideSoftInputFromWindow(LoginAct.this.getCurrentFocus().getWindowToken(), 0);
				}
				// The username is taken as typed and only checked for emptiness. The password is
				// trimmed, and an empty password is still submitted. Example: ' bob ' is sent with
				// its spaces, while a password of ' 123 ' is sent as '123'.
				username = usernameInput.getText().toString();
				if (!TextUtils.isEmpty(username)) {
					password = passwordInput.getText().toString().trim();
					
					submitLogin();
						
				} else {
					showToast("请输入用户名");
				}
			}
		});
		
		forgetPasswordView = (TextView) findViewById(R.id.login_forget);//忘记密码
		forgetPasswordView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
					Intent intent= new Intent(LoginAct.this,RetrieveAct.class);
					// With closeAfterLogin false, if a later screen sets loginDone and control
					// comes back here, onRestart opens MainTabAct instead of only closing.
					app.closeAfterLogin = false;
					startActivity(intent);
					
			}
		});
		
		registerButton = (Button) findViewById(R.id.reg_btn);//注册
		registerButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//軟鍵盤消失
				InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				if(LoginAct.this.getCurrentFocus()!=null){
					inputMethodManager.hideSoftInputFromWindow(LoginAct.this.getCurrentFocus().getWindowToken(), 0);
				}
				Intent intent= new Intent(LoginAct.this,RegisterAct.class);
				startActivity(intent);

			}
		});


	}

	@Override
	protected void onRestart(){
		super.onRestart();
		// When the user returns to this activity and another screen has set loginDone, the flag is
		// cleared first so it acts only once. closeAfterLogin then chooses between closing this
		// screen and opening MainTabAct before closing. Without loginDone, the screen stays as it
		// is.
		if(app.loginDone){
			
			app.loginDone=false;//改爲偽
			if(app.closeAfterLogin){
				finish();
			}else{

				Intent intent = new Intent(this,MainTabAct.class);
				startActivity(intent);
				finish();
			}
			
		}
		

	}

	// 向服务器提交数据
	final void submitLogin() {

		resetParams();

		// Request fields, in order: login name, password, app id, module (app.loginPage) and sign
		// type.
		paramNames.add(Constants.PARAM_LOGIN_NAME);
		paramValues.add(username);

		paramNames.add(Constants.PARAM_PASSWORD);
		paramValues.add(password);

		paramNames.add(Constants.PARAM_APP_ID);// app id
		paramValues.add(MyApplication.appId);

		paramNames.add(Constants.PARAM_MODULE);// 模块名
		paramValues.add(app.loginPage);// 用户密码登录

		paramNames.add(Constants.PARAM_SIGN_TYPE);// algorithm
		paramValues.add(app.signAlgorithm);

		// The signed strings repeat the same five fields as name=value pairs, in the same order as
		// the lists, without the signature itself. A field added to the lists but not here, with
		// the array size raised to match, would be sent without being covered by the signature.
		// Example: username 'bob' gives params[0] = PARAM_LOGIN_NAME + "=bob".
		String[] params = new String[5];
		params[0] = Constants.PARAM_LOGIN_NAME + "=" + username;
		params[1] = Constants.PARAM_PASSWORD + "=" + password;
		params[2] = Constants.PARAM_APP_ID + "=" + MyApplication.appId;
		params[3] = Constants.PARAM_MODULE + "=" + app.loginPage;
		params[4] = Constants.PARAM_SIGN_TYPE + "=" + app.signAlgorithm;

		String signature = signer.sign(params);

		paramNames.add(Constants.PARAM_SIGN);// 签名
		paramValues.add(signature);

		// The dialog is kept in a field rather than a local, so it stays reachable after this
		// method returns.
		loadingDialog = dialogFactory.createLoadingDialog(LoginAct.this, "正在验证用户..");
		// The HTTP check runs off the UI thread. LoginTask gets this activity, the app object, the
		// handler and both lists, so the lists belong to that task once it starts.
		loadingDialog.show();

		// 开启线程，通过HTTP请求验证登陆信息
		new Thread(new LoginTask(LoginAct.this, app, loginHandler,
				paramNames, paramValues)).start();
	}

	// 初始化参数列表
	private void resetParams() {
		paramNames = null;
		paramValues = null;
		// New lists are created instead of clearing the old ones, so a task started earlier keeps
		// the lists it was given unchanged.
		paramNames = new ArrayList<String>();
		paramValues = new ArrayList<String>();

		System.gc();
	}

	// 显示Toast消息
	final void showToast(String msg) {
		// The first call inflates the custom toast layout and stores the Toast. Later calls reuse
		// that instance and only replace its text before showing it again.
		if (null == toast) {
			toast = new Toast(this);
			toast.setDuration(Toast.LENGTH_SHORT);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.toast, null);
			TextView toastImage = (TextView) view.findViewById(R.id.toast_txt);
			
			toastImage.setText(msg);
			toast.setView(view);
			toast.show();
		} else {
			View view = toast.getView();
			TextView toastImage = (TextView) view.findViewById(R.id.toast_txt);
			toastImage.setText(msg);
			toast.show();
		}
	}
}
