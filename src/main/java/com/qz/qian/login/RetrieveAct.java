/*
 * Two-step password-retrieval screen. Step one takes a username, and submitFind sends it in a
 * signed request through FindPasswordTask on a background thread, with retrieveHandler. Step two
 * offers recovery options. The phone and email options act on the hintPhone and hintEmail codes,
 * while the security-question option opens MBQuestionAct unconditionally. currentStep drives the
 * back buttons and onRestart, and switchStep swaps the visible layout and the title. The app-wide
 * retrieveDone and closeAfterLogin flags tie this screen to the login screens.
 */
package com.qz.qian.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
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
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.RequestSigner;
import com.qz.qian.dialog.DialogFactory;
import com.qz.qian.dialog.LoadingDialog;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.task.FindPasswordTask;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class RetrieveAct extends Activity {
	EditText usernameInput;// 用户名
	private LinearLayout stepOneLayout, stepTwoLayout;// 步驟1層,步驟2層
	private RelativeLayout phoneRel, emailRel, questionRel;// 手機、郵箱、密保
	private Button nextButton;// 下一步按鈕
	String username;// 用户名

	private DialogFactory dialogFactory;// 等待框工厂
	private RetrieveHandler retrieveHandler;// 忘记密码
	private MyApplication app;// 程序常用变量
	private TextView titleView;
	TextView phoneText, emailText, questionText;// 手機郵箱密保文本	
	private Toast toast;// 提示

	// HTTP参数
	private ArrayList<String> paramNames = null;
	private ArrayList<String> paramValues = null;

	LoadingDialog loadingDialog = null;// 等待框
	RequestSigner signer = new RequestSigner();
	
	/**
	 * Option codes read by the phone and email click handlers. They start empty, and an empty or
	 * unlisted value matches no case, so a click then does nothing.
	 */
	String hintPhone="";//忘记密码类型
	String hintEmail="";//忘记密码类型
	String hintQuestion="";//忘记密码类型
	String hintBao="";//忘记密码类型
	String hintNone="";//忘记密码类型
	

	// 变量区
	int currentStep = 1;// 当前步骤

	@Override
	public void onResume() {

		super.onResume();
		MobclickAgent.onPageStart("找回密码");
		MobclickAgent.onResume(this);

	}

	@Override
	public void onPause() {

		super.onPause();
		MobclickAgent.onPageEnd("找回密码");
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_retrieve);

		dialogFactory = new DialogFactory();
		// 应用常用变量初始化
		app = (MyApplication) getApplication();
		retrieveHandler = new RetrieveHandler(RetrieveAct.this);

		initActionBar();
		initViews();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// If retrieveDone was set, returning here only clears the flag and keeps the screen open.
		// Otherwise the screen stays open only on step one; from step two, a return without
		// retrieveDone closes it.
		if (app.retrieveDone) {

			app.retrieveDone = false;// 改爲偽
		} else {
			if(currentStep != 1){
				finish();
			}
			
		}

	}
	
	private void initActionBar() {

		// 头部
		TextView actionbarLeftIcon = (TextView) findViewById(R.id.actionbar_side_left_iconfont);
		actionbarLeftIcon.setVisibility(View.VISIBLE);
		actionbarLeftIcon.setTypeface(Typeface.createFromAsset(getAssets(),
				"iconfont.ttf"));
		actionbarLeftIcon.setTextSize(25);// 设置返回图标大小
		// 返回键操作
		actionbarLeftIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Back depends on the step: step one closes the screen, and step two returns to
				// step one and records that. Any other currentStep value makes the tap do nothing.
				if (currentStep == 1)
					finish();
				if (currentStep == 2) {
					switchStep(1);
					currentStep = 1;
				}
			}
		});
		TextView actionbarLeftText = (TextView) findViewById(R.id.actionbar_side_left);
		actionbarLeftText.setVisibility(View.VISIBLE);
		actionbarLeftText.setText(R.string.main_tab_text_login);
		actionbarLeftText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (currentStep == 1)
					finish();
				if (currentStep == 2) {
					switchStep(1);
					currentStep = 1;
				}
			}
		});

		titleView = (TextView) findViewById(R.id.actionbar_side_name);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.login_btn_return_password);

		// 右边不用设置
		LinearLayout actionbarRightLinear = (LinearLayout) findViewById(R.id.actionbar_side_right_linear);
		actionbarRightLinear.setVisibility(View.GONE);
		TextView actionbarRightText = (TextView) findViewById(R.id.actionbar_side_right_text);
		actionbarRightText.setVisibility(View.GONE);
		actionbarRightText.setText(R.string.main_tab_text_login);
	}

	public void initViews() {

		usernameInput = (EditText) findViewById(R.id.retrieve_username);
		stepOneLayout = (LinearLayout) findViewById(R.id.retrieve_linea);// 步骤一
		stepOneLayout.setVisibility(View.VISIBLE);
		stepTwoLayout = (LinearLayout) findViewById(R.id.retrieve_find_linea);// 步骤二
		stepTwoLayout.setVisibility(View.GONE);
		nextButton = (Button) findViewById(R.id.retrieve_btn_next);// 下一步
		nextButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The empty check uses the untrimmed text, so a username of only spaces passes and
				// is sent as typed.
				if (usernameInput.getText().toString().equals("")) {
					showToast("请输入用户名");
				} else {
					username = usernameInput.getText().toString();
					submitFind();
				}
			}
		});

		phoneText = (TextView) findViewById(R.id.phone_text);
		emailText = (TextView) findViewById(R.id.email_text);
		questionText = (TextView) findViewById(R.id.question_text);

		phoneRel = (RelativeLayout) findViewById(R.id.retrieve_find_phone);
		phoneRel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Codes '1', '2' and '3' fall through to one branch that opens RetrieveVerifyAct
				// with the code as the 'hint' extra. Code '0' opens RetrieInfoAct instead, and '4'
				// only shows a toast.
				switch (hintPhone) {
				case "0":// 不用提示直接跳转结果界面
					Intent intent = new Intent(RetrieveAct.this,
							RetrieInfoAct.class);
					intent.putExtra("hint", hintPhone);
					startActivity(intent);
					break;
				case "1":// 手机

				case "2":// 邮箱

				case "3":// 密保问题
					Intent intentm = new Intent(RetrieveAct.this,
							RetrieveVerifyAct.class);
					intentm.putExtra("hint", hintPhone);
					startActivity(intentm);
					break;
				case "4":// 暂无可找回密码类型
					showToast("暂无可找回密码类型");
					break;
				}
			}
		});
		emailRel = (RelativeLayout) findViewById(R.id.retrieve_find_email);
		emailRel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Same code mapping as the phone option, driven by hintEmail.
				switch (hintEmail) {
				case "0":// 不用提示直接跳转结果界面
					Intent intent = new Intent(RetrieveAct.this,
							RetrieInfoAct.class);
					intent.putExtra("hint", hintEmail);
					startActivity(intent);
					break;
				case "1":// 手机

				case "2":// 邮箱

				case "3":// 密保问题
					Intent intentm = new Intent(RetrieveAct.this,
							RetrieveVerifyAct.class);
					intentm.putExtra("hint", hintEmail);
					startActivity(intentm);
					break;
				case "4":// 暂无可找回密码类型
					showToast("暂无可找回密码类型");
					break;
				}
			}
		});
		questionRel = (RelativeLayout) findViewById(R.id.retrieve_find_bao);
		questionRel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(RetrieveAct.this,MBQuestionAct.class);
				// Setting closeAfterLogin makes LoginAct's onRestart only close, not open
				// MainTabAct, when it later sees loginDone. Clearing retrieveDone means that
				// returning here without it from step two closes this screen.
				app.closeAfterLogin = true;
				app.retrieveDone = false;
				startActivity(intent);

			}
		});
	}

	// 隐藏第4到第7位
	static String maskMiddle(String s) {
		// Keeps the first three characters and everything from index 7, replacing indexes 3 to 6
		// with four asterisks. Example: '13812345678' becomes '138****5678'. Input shorter than 7
		// characters makes substring throw StringIndexOutOfBoundsException.
		String ss = s.substring(3, 7);
		s = s.substring(0, 3) + "****" + s.substring(3 + ss.length());
		return s;
	}

	// 隐藏前4位
	static String maskPrefix(String s) {
		// Replaces the first four characters with asterisks. Example: 'abcdefg' becomes '****efg'.
		// Input shorter than 4 characters throws StringIndexOutOfBoundsException.
		String ss = s.substring(0, 4);
		s = "****" + s.substring(ss.length());
		return s;
	}

	// 切换显示项, step:步骤序号
	final void switchStep(int step) {
		// Only steps 1 and 2 change anything. currentStep is not updated here, so callers set it
		// themselves, as the back handlers do.
		if (step == 1) {
			stepOneLayout.setVisibility(View.VISIBLE);
			stepTwoLayout.setVisibility(View.GONE);
			titleView.setText(R.string.login_btn_return_password);
		}
		if (step == 2) {
			stepOneLayout.setVisibility(View.GONE);
			stepTwoLayout.setVisibility(View.VISIBLE);
			titleView.setText(R.string.login_btn_return_find);
		}
	}

	// 向服务器提交数据
	final void submitFind() {

		resetParams();

		// Uses PARAM_USER_NAME, not the login screens' PARAM_LOGIN_NAME, with the literal module
		// 'findLoginPassword'.
		paramNames.add(Constants.PARAM_USER_NAME);
		paramValues.add(username);

		paramNames.add(Constants.PARAM_APP_ID);// app id
		paramValues.add(MyApplication.appId);

		paramNames.add(Constants.PARAM_MODULE);// 模块名
		paramValues.add("findLoginPassword");

		paramNames.add(Constants.PARAM_SIGN_TYPE);// algorithm
		paramValues.add(app.signAlgorithm);

		// The signed strings repeat the four fields in list order. The literal module name here
		// must equal the one added to the lists above.
		String[] params = new String[4];
		params[0] = Constants.PARAM_USER_NAME + "=" + username;
		params[1] = Constants.PARAM_APP_ID + "=" + MyApplication.appId;
		params[2] = Constants.PARAM_MODULE + "=" + "findLoginPassword";
		params[3] = Constants.PARAM_SIGN_TYPE + "=" + app.signAlgorithm;

		String signature = signer.sign(params);

		paramNames.add(Constants.PARAM_SIGN);// 签名
		paramValues.add(signature);

		loadingDialog = dialogFactory.createLoadingDialog(RetrieveAct.this, "正在验证...");
		// FindPasswordTask runs on its own thread and gets this activity, the app, the handler and
		// the freshly built lists.
		loadingDialog.show();

		// 开启线程，通过HTTP请求查询找回密码方式
		new Thread(new FindPasswordTask(RetrieveAct.this, app, retrieveHandler,
				paramNames, paramValues)).start();

	}

	// 初始化参数列表
	private void resetParams() {
		paramNames = null;
		paramValues = null;
		// New lists are created instead of clearing the old ones, so a task started earlier keeps
		// its own lists unchanged.
		paramNames = new ArrayList<String>();
		paramValues = new ArrayList<String>();

		System.gc();
	}

	// 显示Toast消息
	final void showToast(String msg) {
		// The first call inflates the custom toast layout and stores the Toast. Later calls reuse
		// it and only swap the text.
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
