/*
 * Two-step phone-number login. onCreate empties the stored user fields, the UserSession values and
 * web cookies, then shows only the phone step. The next button trims the phone number, and
 * submitPhoneCheck sends it, signed, through PhoneCheckTask. The password button sends that same
 * phone plus the trimmed password through LoginTask. Both tasks are given the same
 * PhoneLoginHandler. Text and focus listeners keep each input's background and button state in
 * step with its contents, and onRestart uses app.loginDone to decide whether this screen stays
 * open or closes.
 */
package com.qz.qian.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qz.qian.BaseWebActivity;
import com.qz.qian.R;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.RequestSigner;
import com.qz.qian.custom.UserSession;
import com.qz.qian.dialog.DialogFactory;
import com.qz.qian.dialog.LoadingDialog;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.task.LoginTask;
import com.qz.qian.tools.task.PhoneCheckTask;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 手机号码登录
 * */
public class LoginGaiAct extends Activity {
	
	EditText phoneInput , passwordInput;
	TextView phoneToastView;
	Button loginButton,passwordLoginButton;
	TextView titleView;
	private TextView forgetView;
	LinearLayout phoneLayout,passwordLayout;
	RelativeLayout phoneRel,passwordRel;
	private Toast toast;
	/**
	 * Intent extra key written by startFromForgetGesture and read into fromForget in onCreate. An
	 * intent without it, such as one from start, yields false.
	 */
	private static String EXTRA_FROM_FORGET_GESTURE = "mIsFromForgetGesturePassword";
	boolean fromForget;
	ImageView clearPhoneButton,clearPasswordButton;
	String phone,password,gestureCode;

	private DialogFactory dialogFactory;// 等待框工厂
	private PhoneLoginHandler loginHandler;// 登陆Handler
	MyApplication app;// 程序常用变量
	/**
	 * Set to this activity in onCreate. It is used for the preferences and as the source of the
	 * forget-password intent.
	 */
	Context context;
	
	
	// HTTP参数
	private ArrayList<String> paramNames=null;
	private ArrayList<String> paramValues=null;
	
	RequestSigner signer = new RequestSigner();
	
	LoadingDialog loadingDialog = null;//等待框

	boolean flag = false;
	
	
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
	
	public static void start(Context context) {
		Intent intent = new Intent(context, LoginGaiAct.class);
		context.startActivity(intent);
	}
	
	public static void startFromForgetGesture(Context context , boolean mIsFromForgetGesturePassword) {
		Intent intent = new Intent(context, LoginGaiAct.class);
		intent.putExtra(EXTRA_FROM_FORGET_GESTURE, mIsFromForgetGesturePassword);
		context.startActivity(intent);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.act_login_gai);
		fromForget = getIntent().getBooleanExtra(EXTRA_FROM_FORGET_GESTURE, false);
		
		dialogFactory = new DialogFactory();
		// 应用常用变量初始化
		app = (MyApplication) getApplication();
		loginHandler = new PhoneLoginHandler(LoginGaiAct.this);
		// app.loginText is shared application state, and it is emptied each time this screen is
		// created.
		app.loginText = "";
		context=this;		
		
		//用户信息重置
		SharedPreferences.Editor mEditor = context.getSharedPreferences(
				Constants.PREFS_USER, Context.MODE_PRIVATE).edit();
		// The stored user keys are overwritten with empty strings and committed synchronously.
		// resetKeys and clearCookies then follow, so opening this screen also clears the
		// UserSession values and the web cookies.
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
		
		resetKeys();
        BaseWebActivity.clearCookies(this);		
		
		initActionBar();
		initViews();
	}

	
	/**
	 * Empties the token, session key, user name and user id held by UserSession. onCreate calls it
	 * after the preferences are wiped.
	 */
	private void resetKeys() {
		UserSession.setToken("");
		UserSession.setSessionKey("");
		UserSession.setUserName("");
		UserSession.setUserId("");
	}

	
	
	@Override
	protected void onRestart(){
		super.onRestart();
		// If another screen set loginDone, the flag is cleared so it acts only once, and the phone
		// field is emptied so the screen is ready for a new entry. Any other return to this
		// activity closes it, for example coming back from a screen that did not complete a login.
		if(app.loginDone){
			
			app.loginDone=false;//改爲偽
			if(phoneInput!=null){
				phoneInput.setText("");
			}
			
		}else {
			finish();
		}
		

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
				if(LoginGaiAct.this.getCurrentFocus()!=null){
					inputMethodManager.hideSoftInputFromWindow(LoginGaiAct.this.getCurrentFocus().getWindowToken(), 0);
				}
				finish();
			}
		});
		TextView actionbarLeftText = (TextView) findViewById(R.id.actionbar_side_left);
		actionbarLeftText.setVisibility(View.VISIBLE);
		// The left text is emptied so only the icon shows, but it still hides the keyboard and
		// closes the screen when tapped.
		actionbarLeftText.setText("");
		//同上
		actionbarLeftText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//software keyboard dispear
				InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				if(LoginGaiAct.this.getCurrentFocus()!=null){
					inputMethodManager.hideSoftInputFromWindow(LoginGaiAct.this.getCurrentFocus().getWindowToken(), 0);
				}
				finish();
			}
		});
		
		titleView = (TextView) findViewById(R.id.actionbar_side_name);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("填写手机号码");	
		
		//右边不用设置
		LinearLayout actionbarRightLinear = (LinearLayout) findViewById(R.id.actionbar_side_right_linear);
		actionbarRightLinear.setVisibility(View.GONE);
		TextView actionbarRightText = (TextView) findViewById(R.id.actionbar_side_right_text);
		actionbarRightText.setVisibility(View.GONE);
		
	}

	@SuppressLint("NewApi")
	private void initViews() {


		phoneToastView= (TextView) findViewById(R.id.toast_phone);
		phoneInput=(EditText)findViewById(R.id.login_phone);
		loginButton = (Button) findViewById(R.id.login_btn);//下一步
		clearPhoneButton = (ImageView) findViewById(R.id.clear);
		clearPasswordButton = (ImageView) findViewById(R.id.clear_password);
		phoneRel = (RelativeLayout) findViewById(R.id.login_phone_rel);
		passwordRel = (RelativeLayout) findViewById(R.id.login_password_rel);
		
		
		// At start only the phone step is visible; the password step in passwordLayout is hidden.
		phoneLayout = (LinearLayout) findViewById(R.id.login_phone_linear);
		phoneLayout.setVisibility(View.VISIBLE);
		passwordLayout = (LinearLayout) findViewById(R.id.login_password_linear);
		passwordLayout.setVisibility(View.GONE);
		
		passwordInput=(EditText)findViewById(R.id.login_password);
		
		forgetView = (TextView) findViewById(R.id.login_forget);//忘记密码
		passwordLoginButton = (Button) findViewById(R.id.login_password_btn);
		
		//清除手机输入
		clearPhoneButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				phoneInput.setText("");
			}
		});
		//清除密码输入
		clearPasswordButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				passwordInput.setText("");
			}
		});		
		//手机输入监听
		phoneInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each change sets the state from whether the field is empty. Empty text gives
				// phone_input, disables the next button and shows the hint view. Other text gives
				// phone_input_change, enables the button and hides the hint view. While the field
				// has focus, phone_input_focus then replaces either background. Example: typing
				// '1' into an empty, focused field enables the button and leaves phone_input_focus
				// showing.
				if(phoneInput.getText().toString().equals("")){
					phoneRel.setBackgroundResource(R.drawable.phone_input);	
					loginButton.setEnabled(false);
					phoneToastView.setVisibility(View.VISIBLE);				
				}else {
					phoneRel.setBackgroundResource(R.drawable.phone_input_change);		
					loginButton.setEnabled(true);		
					phoneToastView.setVisibility(View.GONE);
				}	
				if(phoneInput.isFocused()){
					phoneRel.setBackgroundResource(R.drawable.phone_input_focus);		
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		//手机输入焦点改变监听
		phoneInput.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// When focus arrives, the last call wins, so the field shows phone_input_focus
				// whatever its text. When focus leaves, the background falls back to the empty or
				// filled variant.
				if(hasFocus){
					if(phoneInput.getText().toString().equals("")){
						phoneRel.setBackgroundResource(R.drawable.phone_input);	
					}else {
						phoneRel.setBackgroundResource(R.drawable.phone_input_change);			
					}
					phoneRel.setBackgroundResource(R.drawable.phone_input_focus);					
				}else{
					if(phoneInput.getText().toString().equals("")){
						phoneRel.setBackgroundResource(R.drawable.phone_input);	
					}else {
						phoneRel.setBackgroundResource(R.drawable.phone_input_change);			
					}
				}
			}
		});	
		//密码输入监听
		passwordInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The password field follows the phone field's rule. Empty text disables the
				// password button, and focus overrides the background, but no hint view is toggled
				// here.
				if(passwordInput.getText().toString().equals("")){
					passwordRel.setBackgroundResource(R.drawable.password_input);	
					passwordLoginButton.setEnabled(false);
				}else {
					passwordRel.setBackgroundResource(R.drawable.password_input_change);		
					passwordLoginButton.setEnabled(true);		
				}	
				if(passwordInput.isFocused()){
					passwordRel.setBackgroundResource(R.drawable.password_input_focus);		
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		//密码输入焦点改变监听
		passwordInput.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// As with the phone field, a password field that gains focus ends with
				// password_input_focus, and one that loses focus shows the empty or filled
				// variant.
				if(hasFocus){
					if(passwordInput.getText().toString().equals("")){
						passwordRel.setBackgroundResource(R.drawable.password_input);	
					}else {
						passwordRel.setBackgroundResource(R.drawable.password_input_change);			
					}
					passwordRel.setBackgroundResource(R.drawable.password_input_focus);					
				}else{
					if(passwordInput.getText().toString().equals("")){
						passwordRel.setBackgroundResource(R.drawable.password_input);	
					}else {
						passwordRel.setBackgroundResource(R.drawable.password_input_change);	
					}
				}
			}
		});	
		
		//下一步：验证手机号码
		loginButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				//软键盘消失
				InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				if(LoginGaiAct.this.getCurrentFocus()!=null){
					inputMethodManager.hideSoftInputFromWindow(LoginGaiAct.this.getCurrentFocus().getWindowToken(), 0);
				}
				// The phone number is trimmed, so input that is only spaces counts as empty and
				// shows a toast instead of sending a request. Example: ' 138 ' is sent as '138'.
				phone = phoneInput.getText().toString().trim();
				if (TextUtils.isEmpty(phone)) {
					showToast("请输入手机号码");
				} else {
					submitPhoneCheck();
				}
			}
		});
		
		//忘记密码
		forgetView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// finish only marks this activity to close. The intent is still started from it
				// and carries the extra forget=forget for LoginVerifyAct.
				finish();
				Intent intent = new Intent(context, LoginVerifyAct.class);
				intent.putExtra("forget", "forget");
				startActivity(intent);	
			}
		});
		
		//密码登录
		passwordLoginButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//软键盘消失
				InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				if(LoginGaiAct.this.getCurrentFocus()!=null){
					inputMethodManager.hideSoftInputFromWindow(LoginGaiAct.this.getCurrentFocus().getWindowToken(), 0);
				}
				// The password is trimmed but not checked here. A field holding only spaces counts
				// as non-empty to the watcher, so the button is enabled and an empty string is
				// sent.
				password = passwordInput.getText().toString().trim();
				submitPasswordLogin();
			}
		});
	}

	// 向服务器提交数据
	final void submitPhoneCheck() {

		resetParams();

		// The phone check sends the login name, app id, the literal module 'phoneCheck' and the
		// sign type, with no password.
		paramNames.add(Constants.PARAM_LOGIN_NAME);
		paramValues.add(phone);


		paramNames.add(Constants.PARAM_APP_ID);// app id
		paramValues.add(MyApplication.appId);

		paramNames.add(Constants.PARAM_MODULE);// 模块名
		paramValues.add("phoneCheck");// 手机号码校验

		paramNames.add(Constants.PARAM_SIGN_TYPE);// algorithm
		paramValues.add(app.signAlgorithm);

		// Four signed name=value strings follow the four fields above in the same order. The
		// literal 'phoneCheck' here must equal the value added to the lists, or the signature
		// covers a module other than the one sent.
		String[] params = new String[4];
		params[0] = Constants.PARAM_LOGIN_NAME + "=" + phone;
		params[1] = Constants.PARAM_APP_ID + "=" + MyApplication.appId;
		params[2] = Constants.PARAM_MODULE + "=" + "phoneCheck";
		params[3] = Constants.PARAM_SIGN_TYPE + "=" + app.signAlgorithm;

		String signature = signer.sign(params);

		paramNames.add(Constants.PARAM_SIGN);// 签名
		paramValues.add(signature);

		loadingDialog = dialogFactory.createLoadingDialog(LoginGaiAct.this, "正在验证手机..");
		// PhoneCheckTask runs on its own thread and gets the same loginHandler that
		// submitPasswordLogin passes to LoginTask.
		loadingDialog.show();

		// 开启线程，通过HTTP请求验证手机号码
		new Thread(new PhoneCheckTask(LoginGaiAct.this, app, loginHandler,
				paramNames, paramValues)).start();
	}
	
	/**
	 * Second step: it reuses the phone value stored by the next-step click, so that click must
	 * have run first. Otherwise phone is null, a null value goes into the list and the signed
	 * string reads PARAM_LOGIN_NAME + "=null". The module value is app.loginPage.
	 */
	final void submitPasswordLogin(){
		resetParams();

		paramNames.add(Constants.PARAM_LOGIN_NAME);
		paramValues.add(phone);

		paramNames.add(Constants.PARAM_PASSWORD);
		paramValues.add(password);

		paramNames.add(Constants.PARAM_APP_ID);// app id
		paramValues.add(MyApplication.appId);

		paramNames.add(Constants.PARAM_MODULE);// 模块名
		paramValues.add(app.loginPage);// 用户密码登录

		paramNames.add(Constants.PARAM_SIGN_TYPE);// algorithm
		paramValues.add(app.signAlgorithm);

		// Five signed strings follow the lists' order, without the signature, which is appended to
		// the lists last.
		String[] params = new String[5];
		params[0] = Constants.PARAM_LOGIN_NAME + "=" + phone;
		params[1] = Constants.PARAM_PASSWORD + "=" + password;
		params[2] = Constants.PARAM_APP_ID + "=" + MyApplication.appId;
		params[3] = Constants.PARAM_MODULE + "=" + app.loginPage;
		params[4] = Constants.PARAM_SIGN_TYPE + "=" + app.signAlgorithm;

		String signature = signer.sign(params);

		paramNames.add(Constants.PARAM_SIGN);// 签名
		paramValues.add(signature);

		loadingDialog = dialogFactory.createLoadingDialog(LoginGaiAct.this, "正在验证密码..");
		loadingDialog.show();

		// 开启线程，通过HTTP请求验证登陆信息
		new Thread(new LoginTask(LoginGaiAct.this, app, loginHandler,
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
	private void showToast(String msg) {
		// The first call inflates the custom toast layout and stores the Toast. Later calls reuse
		// it and only change the text.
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
