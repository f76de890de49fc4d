/*
 * Shows the amount, bank and arrival time for one recharge and submits the pay password for
 * checking. onCreate takes the card details and the amount from the launching intent. onStart
 * sends an unsigned card to SignAct once and closes the screen on any later start while the card
 * stays unsigned. For a signed card it reads the token and builds the views. startVerify sends the
 * signed confirmation request on a background thread via ConfirmTask and ConfirmHandler.
 */
package com.qz.qian.my;

import android.app.Activity;
import android.app.Dialog;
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
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.JsonUtils;
import com.qz.qian.tools.task.ConfirmTask;

import java.util.ArrayList;

public class MyRechargeConfirmAct extends KeyPatternActivity {
	
	private ConfirmHandler handler;
	String money; 
	EditText passwordInput;
	private Button commitButton;
	/**
	 * Static, so one value is shared by all instances; each onCreate overwrites it from its own
	 * intent.
	 */
	public static String isPact;
	
	private TextView moneyView;
	private TextView bankView;
	private TextView timeView;
	
	private String bankId;
	private String bankName;
	private String account;
	private String reachTime;
	/**
	 * Read from preferences in onStart, only on the signed-card path; startVerify sends it.
	 */
	private String token;
	
	private Typeface iconTypeface;
	private DialogFactory dialogFactory;
	
	private Toast toast;
	private ArrayList<String> paramKeys = null;
	private ArrayList<String> paramValues = null;
	LoadingDialog progressDialog = null;   //进度条
	RequestSigner requestSigner = new RequestSigner();  //签名生成类
	MyApplication app22;
    Dialog loadingDialog;
	/**
	 * Read as-is by startVerify, so it must be set before that method runs.
	 */
	String payPassword;
	
	/**
	 * 1 until SignAct has been launched once. The next onStart with the card still unsigned finds
	 * 0 and closes this screen instead of opening SignAct again.
	 */
	private int firstStart=1;

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("");      //页面名称
		com.umeng.analytics.MobclickAgent.onResume(this);  
	}
	
	@Override  
    public void onPause() {  
        super.onPause();  
        com.umeng.analytics.MobclickAgent.onPageEnd("");  
        com.umeng.analytics.MobclickAgent.onPause(this);  
    }

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_confirm);
		dialogFactory = new DialogFactory();
		app22 = (MyApplication) this.getApplication();
		handler = new ConfirmHandler(this);
		
		bankId = getIntent().getStringExtra("bankId");
		bankName = getIntent().getStringExtra("bankName");
		money = getIntent().getStringExtra("money");
		account = getIntent().getStringExtra("account");
		reachTime = getIntent().getStringExtra("reachTime");
		// null is treated the same as "0" (not signed) in onStart.
		isPact = getIntent().getStringExtra("isPact");		
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// This runs on every start, including the return from SignAct, which is why firstStart
		// decides between opening SignAct and finishing.
		if(isPact == null || isPact.equals("0")){  //还未签约
			if(firstStart==1){
				firstStart=0;
				Intent intent = new Intent(this, SignAct.class);
				intent.putExtra("account", account);
				intent.putExtra("reachTime", reachTime);
				intent.putExtra("bankName", bankName);
				intent.putExtra("bankId", bankId);
				startActivity(intent);
			} else {
				finish();
			}
			
		} else {
			
			// The token and views are set up again on each start, so listeners are reattached each
			// time the screen returns.
			SharedPreferences settings = getSharedPreferences(Constants.PREFS_NAME, 0);
			token = settings.getString(Constants.KEY_TOKEN, "");
			
			initWebView();
			initViews();

		}
		
	}

	private void initWebView() {		

		iconTypeface = Typeface.createFromAsset(getAssets(),"iconfont.ttf");

		TextView actionbarIcon = (TextView) findViewById(R.id.actionbar_side_left_iconfont);
		actionbarIcon.setVisibility(View.VISIBLE);
		actionbarIcon.setTypeface(iconTypeface);   //设置字体
		actionbarIcon.setTextSize(25);
		actionbarIcon.setOnClickListener(new ConfirmBackIconClickListener(this));  //标题返回键
		
		TextView actionbarLeft = (TextView) findViewById(R.id.actionbar_side_left);
		actionbarLeft.setVisibility(View.VISIBLE);
		actionbarLeft.setText(R.string.main_tab_text_result);
		actionbarLeft.setOnClickListener(new ConfirmLeftTextClickListener(this));
		
		TextView actionbarName = (TextView) findViewById(R.id.actionbar_side_name);
		actionbarName.setVisibility(View.VISIBLE);
		actionbarName.setText("");
		
		LinearLayout actionbarRightLinear = (LinearLayout) findViewById(R.id.actionbar_side_right_linear);
		actionbarRightLinear.setVisibility(View.GONE);
		TextView actionbarRightText = (TextView) findViewById(R.id.actionbar_side_right_text);
		actionbarRightText.setVisibility(View.GONE);

	}
	
	private void initViews() {
		
		moneyView = (TextView) findViewById(R.id.re_money);  //充值金额
		bankView = (TextView) findViewById(R.id.re_bank);    //到账银行
		timeView = (TextView) findViewById(R.id.re_time);        //到账时间
		
		moneyView.setText(""+money);
		// Shows the bank name followed by the last four characters of the account. For example,
		// "6222001234" shows "1234". The account must have at least four characters, or substring
		// throws.
		bankView.setText(bankName + "" + 
				account.substring((account.length()-4), account.length()));
		timeView.setText(reachTime);
		
		
		passwordInput = (EditText) findViewById(R.id.jy_password);
		commitButton = (Button) findViewById(R.id.re_commit);
		
		// The commit listener is the only path set up here toward startVerify.
		commitButton.setOnClickListener(new ConfirmCommitClickListener(this));
		
	}
	
	/**
	 * 校验验证密码
	 */
	final void startVerify(){
		// Sends seven parameters: token, bank id, money, pay password, app id, business and sign
		// type, then the signature. A loading dialog shows while ConfirmTask runs on a new thread.
		// With no network only a toast appears.
		if (JsonUtils.isNetworkAvailable(this)) {
			resetLists();
			paramKeys.add(Constants.KEY_TOKEN);
			paramValues.add(token);
			paramKeys.add("");
			paramValues.add(bankId);
			paramKeys.add("money");
			paramValues.add(money);
			paramKeys.add("payPassword");
			paramValues.add(payPassword);
			paramKeys.add(Constants.KEY_APP_ID);
			paramValues.add(MyApplication.appId);
			paramKeys.add(Constants.KEY_BUSINESS);
			paramValues.add(Constants.VALUE_RECHARGE_CONFIRM);
			paramKeys.add(Constants.KEY_SIGN_TYPE);
			paramValues.add(app22.signAlgorithm);
			
			// Must list the same seven values in the same order as the parameters above; the sign
			// is added after and is not part of its own input.
			String[] signParams = {
					Constants.KEY_TOKEN + "=" + token,
					"" + bankId,
					"" + money,
					"" + payPassword,
					Constants.KEY_APP_ID + "=" + MyApplication.appId, 
					Constants.KEY_BUSINESS + "=" + Constants.VALUE_RECHARGE_CONFIRM,
					Constants.KEY_SIGN_TYPE + "=" + app22.signAlgorithm
			};
			String sign = requestSigner.sign(signParams);
			paramKeys.add(Constants.KEY_SIGN);
			paramValues.add(sign);
			
			progressDialog = dialogFactory.createLoadingDialog(this, "正在验证信息..");
			progressDialog.show();
			Thread uiThread = new Thread(new ConfirmTask(this, app22, handler, paramKeys, paramValues));
			uiThread.start();
		} else {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * Creates new lists instead of clearing, so a task still holding the old lists keeps them
	 * unchanged.
	 */
	private void resetLists() {
		paramKeys = null;
		paramValues = null;
		paramKeys = new ArrayList<String>();
		paramValues = new ArrayList<String>();
		System.gc();
	}

	

	/**
	 * Reuses one custom toast view, so each new message replaces the text on screen instead of
	 * stacking toasts.
	 */
	final void showToast(final String message) {
		if (toast == null) {
			toast = new Toast(this);
			toast.setDuration(Toast.LENGTH_SHORT);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.toast, null);
			TextView text = (TextView) view.findViewById(R.id.toast_txt);
			text.setText(message);
			toast.setView(view);
			toast.show();
		} else {
			TextView text = (TextView) toast.getView().findViewById(R.id.toast_txt);
			text.setText(message);
			toast.show();
		}

	}
	
}
