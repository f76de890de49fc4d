/*
 * Drives login-password recovery for a phone-bound account through three signed requests: one for
 * a verification code, one that checks the phone and code (plus the real name and ID number when
 * the account has an ID card), and one that sets the new password. onCreate reads the "cardExist"
 * and "phone" intent extras, and initViews shows the real-name inputs only when cardExist is "1".
 * Each request method fills the parallel keys/values lists, signs them and shows a loading dialog.
 * It then starts a task on a new thread that reports to the shared PhoneRequestHandler. realName,
 * cardNumber, phoneCode and userId are package-visible state, read at call time.
 */
package com.qz.qian.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qz.qian.R;
import com.qz.qian.dialog.DialogFactory;
import com.qz.qian.dialog.LoadingDialog;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.RequestSigner;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.task.ResetPasswordTask;
import com.qz.qian.tools.task.SendPhoneCodeTask;
import com.qz.qian.tools.task.VerifyPhoneTask;

import java.util.ArrayList;

public class RetrievePhoneGaiAct extends Activity{
	private DialogFactory loadingHelper;
	private PhoneRequestHandler requestHandler;
	MyApplication app;
	RequestSigner signer = new RequestSigner();
	private Toast toast;
	/**
	 * Parallel lists: index i of keys names index i of values. They are replaced before each
	 * request.
	 */
	private ArrayList<String> keys = null;
	private ArrayList<String> values = null;
	LoadingDialog progressDialog = null;
	private String phone = "";		//绑定的手机号
	
	private TextView mobileView;			//手机号显示控件
	/**
	 * ActionBar控件
	 */
	TextView titleView;
	
	LinearLayout verifyLayout;		//输入验证码
	LinearLayout phoneLayout;		//手机号布局
	
	/**
	 * 实名认证的布局
	 */
	private LinearLayout realLayout,numberLayout;
	/**
	 * 姓名和身份证号
	 */
	EditText realNameInput,idNumberInput;
	
	EditText verifyCodeInput;		//验证码
	Button sendCodeButton;		//重新获取验证码按钮
	/**
	 * 确定按钮
	 */
	Button submitButton;
	
	/**
	 * 取消按钮
	 */
	Button cancelButton;
	
	EditText passwordInput;		//新密码
	EditText confirmPasswordInput;		//新确认密码
	/**
	 * Raw "cardExist" extra. Only the string "1" turns on the real-name and ID-number inputs and
	 * their watchers.
	 */
	String cardExistFlag;		//是否有身份证
	
	/**
	 * A single watcher instance, built with this activity before onCreate runs, shared by every
	 * input that bindWatchers registers it on.
	 */
	private TextWatcher inputWatcher = new PhoneInputWatcher(this);
	
	/**
	 * These four start as empty strings. verifyPhone and resetPassword send whatever they hold
	 * when called, so empty strings go out if nothing has set them.
	 */
	String realName = "";		//真实姓名
	String cardNumber = "";		//身份证号
	String phoneCode = "";		//验证码
	String userId = "";		//用户ID
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_retrieve_phone_gai);
		loadingHelper = new DialogFactory();
		app = (MyApplication) getApplication();
		requestHandler = new PhoneRequestHandler(this);
		
		Intent intent = getIntent();
		cardExistFlag = intent.getStringExtra("cardExist");
		phone = intent.getStringExtra("phone");
		
		initActionBar();
		// initActionBar must run first: it assigns titleView, which initViews then sets text on.
		// The reverse order would leave titleView null there.
		initViews();
	}
	
	/**
	 * 初始化ActionBar控件
	 */
	private void initActionBar(){
		//左侧的箭头
		TextView leftIconfontText = (TextView) findViewById(R.id.actionbar_side_left_iconfont);
		leftIconfontText.setVisibility(View.VISIBLE);
		Typeface iconfont = Typeface.createFromAsset(this.getAssets(),"iconfont.ttf");
		leftIconfontText.setTypeface(iconfont);
		leftIconfontText.setTextSize(25);
		leftIconfontText.setOnClickListener(new PhoneBackClickListener(this));

		//左侧的文字label
		TextView leftNameText = (TextView) findViewById(R.id.actionbar_side_left);
		// Unlike the email screen, the text label beside the arrow is hidden here, although it
		// still gets a listener.
		leftNameText.setVisibility(View.GONE);
		leftNameText.setText(R.string.main_tab_text_result);
		leftNameText.setOnClickListener(new PhoneResultClickListener(this));

		//ActionBar的标题
		titleView = (TextView) findViewById(R.id.actionbar_side_name);
		titleView.setVisibility(View.VISIBLE);

		LinearLayout rightLinearLayout = (LinearLayout)findViewById(R.id.actionbar_side_right_linear);
		rightLinearLayout.setVisibility(View.GONE);
		//右侧的文字label
		TextView rightNameText = (TextView) findViewById(R.id.actionbar_side_right_text);
		rightNameText.setVisibility(View.GONE);
		rightNameText.setText(R.string.main_tab_text_login);
	}
	
	public void initViews() {
		verifyLayout = (LinearLayout) findViewById(R.id.retrieve_phone_linear_verify);
		// Both layouts start hidden. verifyLayout is made visible again further down, while
		// phoneLayout stays hidden on this screen.
		verifyLayout.setVisibility(View.GONE);
		phoneLayout = (LinearLayout) findViewById(R.id.retrieve_phone_linear);
		phoneLayout.setVisibility(View.GONE);
		
		realLayout = (LinearLayout) findViewById(R.id.retrieve_real_linear);
		numberLayout = (LinearLayout) findViewById(R.id.retrieve_number_linear);
		
		/**
		 * 绑定过身份证的，显示实名认证的输入
		 */
		if(cardExistFlag.equals("1")){
			realLayout.setVisibility(View.VISIBLE);
			numberLayout.setVisibility(View.VISIBLE);
		}else{
			realLayout.setVisibility(View.GONE);
			numberLayout.setVisibility(View.GONE);
		}
			
		/**
		 * 用户输入的真实姓名
		 */
		realNameInput = (EditText) findViewById(R.id.retrieve_real_username);
		
		/**
		 * 身份证号
		 */
		idNumberInput = (EditText) findViewById(R.id.retrieve_real_number);
		
		//输入手机验证码
		verifyLayout.setVisibility(View.VISIBLE);
		titleView.setText("找回登录密码");

		//绑定的手机号
		mobileView = (TextView) findViewById(R.id.retrieve_phone_mobile);
		mobileView.setText(phone + "");
		//验证码
		verifyCodeInput = (EditText) findViewById(R.id.retrieve_phone_verify);
		sendCodeButton = (Button) findViewById(R.id.retrieve_phone_verify_btn);
		sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
		
		/**
		 * 监听输入的证件号
		 */
		idNumberInput.addTextChangedListener(new RealNameTextWatcher(this));
		
		//确定重置输入的登录密码
		submitButton = (Button) findViewById(R.id.retrieve_phone_secces_btn);
		submitButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.register_btn_default));
		submitButton.setOnClickListener(new SubmitClickListener(this));
		
		bindWatchers();
	}
	
	private void bindWatchers(){
		// Card holders have all three inputs watched; everyone else has only the code input
		// watched. This matches which inputs initViews made visible.
		if("1".equals(cardExistFlag)){
			verifyCodeInput.addTextChangedListener(inputWatcher);
			idNumberInput.addTextChangedListener(inputWatcher);
			realNameInput.addTextChangedListener(inputWatcher);
			
		}else{
			verifyCodeInput.addTextChangedListener(inputWatcher);
		}
	}
	
	/**
	 * 获取验证码
	 */
	final void sendPhoneCode(){
		resetParams();
		this.keys.add(Constants.KEY_PHONE);
		this.values.add(phone);
		this.keys.add(Constants.KEY_APP_ID);
		this.values.add(MyApplication.appId);
		this.keys.add(Constants.KEY_METHOD);
		this.values.add("resetPwdPhoneCode");
		this.keys.add(Constants.KEY_SIGN_ALGORITHM);
		this.values.add(app.signAlgorithm);
		
		// These signed strings mirror the four keys/values pairs above, in the same order. The
		// sign entry is appended only after them.
		String [] temp = {
				Constants.KEY_PHONE + "=" + phone,
				Constants.KEY_APP_ID + "=" + MyApplication.appId,
				Constants.KEY_METHOD + "=" + "resetPwdPhoneCode",
				Constants.KEY_SIGN_ALGORITHM + "=" + app.signAlgorithm
		};
		
		this.keys.add(Constants.KEY_SIGN);
		this.values.add(signer.sign(temp));
		
		progressDialog = loadingHelper.createLoadingDialog(this, "正在获取验证码..");
		progressDialog.show();
		
		new Thread(new SendPhoneCodeTask(this, app, requestHandler, keys, values)).start();
	}
	
	/**
	 * 验证手机号和验证码
	 */
	final void verifyPhone(){
		resetParams();
		this.keys.add("phone");
		this.values.add(phone);
		
		// realname and card are sent even when cardExist is not "1". In that case they carry
		// whatever the fields hold, which defaults to empty strings.
		this.keys.add("realname");
		this.values.add(realName);
		
		this.keys.add("card");
		this.values.add(cardNumber);
		
		this.keys.add("phoneCode");
		this.values.add(phoneCode);
		
		this.keys.add(Constants.KEY_APP_ID);
		this.values.add(MyApplication.appId);
		this.keys.add(Constants.KEY_METHOD);
		this.values.add("checkResetLoginPwd");
		this.keys.add(Constants.KEY_SIGN_ALGORITHM);
		this.values.add(app.signAlgorithm);
		
		// All seven pairs are signed, in the same order in which they were added to keys and
		// values.
		String [] temp = {
				"phone=" + phone,
				"realname=" + realName,
				"card=" + cardNumber,
				"phoneCode=" + phoneCode,
				Constants.KEY_APP_ID + "=" + MyApplication.appId,
				Constants.KEY_METHOD + "=" + "checkResetLoginPwd",
				Constants.KEY_SIGN_ALGORITHM + "=" + app.signAlgorithm
		};
		this.keys.add(Constants.KEY_SIGN);
		this.values.add(signer.sign(temp));
		
		progressDialog = loadingHelper.createLoadingDialog(this, "正在验证...");
		progressDialog.show();
		
		new Thread(new VerifyPhoneTask(this, app, requestHandler, keys, values)).start();
	}

	/**
	 * 重置登录密码
	 */
	final void resetPassword(String password, String confirmPassword){
		resetParams();
		this.keys.add("password");
		this.values.add(password);
		this.keys.add("confirmPassword");
		this.values.add(confirmPassword);
		// Sent as held in the field when this is called. The field starts empty.
		this.keys.add("userId");
		this.values.add(userId);		//用户ID
		this.keys.add(Constants.KEY_APP_ID);
		this.values.add(MyApplication.appId);
		this.keys.add(Constants.KEY_METHOD);
		this.values.add("resetLoginPassword");
		this.keys.add(Constants.KEY_SIGN_ALGORITHM);
		this.values.add(app.signAlgorithm);
		
		String [] temp = {
				"password=" + password,
				"confirmPassword=" + confirmPassword,
				"userId=" + userId,
				Constants.KEY_APP_ID + "=" + MyApplication.appId,
				Constants.KEY_METHOD + "=" + "resetLoginPassword",
				Constants.KEY_SIGN_ALGORITHM + "=" + app.signAlgorithm
		};
		
		this.keys.add(Constants.KEY_SIGN);
		this.values.add(signer.sign(temp));
		
		progressDialog = loadingHelper.createLoadingDialog(this, "正在获取验证码..");
		progressDialog.show();
		
		new Thread(new ResetPasswordTask(this, app, requestHandler, keys, values)).start();
	}
	
	/**
	 * 重置请求的参数
	 */
	private void resetParams(){
		// Fresh lists rather than clear(), so a task that is already running keeps the lists it
		// was handed.
		this.keys = null;
		this.values = null;
		this.keys = new ArrayList<String>();
		this.values = new ArrayList<String>();
		System.gc();
	}
	
	final void showToast(String result){
		// The first call inflates the custom layout and keeps the Toast. Later calls only swap the
		// text in its view and show it again.
		if(toast==null){
			toast = new Toast(this);
			toast.setDuration(Toast.LENGTH_SHORT);
			LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.toast, null);
			TextView textView = (TextView) view.findViewById(R.id.toast_txt);
			textView.setText(result);
			toast.setView(view);
			toast.show();
		}else{
			TextView textView = (TextView) toast.getView().findViewById(R.id.toast_txt);
			textView.setText(result);
			toast.show();
		}
	}
}
