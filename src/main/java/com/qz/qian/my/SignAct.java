/*
 * An Android screen for signing a bank card with a text-message code. It reads an OAuth token from
 * shared preferences and the card's bank id, number, arrival time and name from the launching
 * intent, then shows the bank name with the card's last four digits. The send-code button builds a
 * signed parameter list and runs a VerifyCodeTask on a new thread. The commit button does the same
 * with the typed code and a SignTask. Both requests rebuild the shared paramNames/paramValues
 * lists, show a loading dialog first, and hand results to the same SignHandler.
 */
package com.qz.qian.my;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.qz.qian.tools.task.SignTask;
import com.qz.qian.tools.task.VerifyCodeTask;

import java.util.ArrayList;

public class SignAct extends KeyPatternActivity {
	/** 字体图标样式对象 */
	private Typeface iconTypeface;
	/** 银行名称及卡号后四位 */
	private TextView bankNameView;
	/** 发送短信验证码按钮 */
	Button signVerifyBtn;
	/**短信验证 编辑框*/
	EditText signVerifyEdit;
	/**短信验证码*/
	String verifyCode;
	/**交易单号*/
	String tradeNo;
	/** 签约成功按钮 */
	private Button signSuccessBtn;
	private DialogFactory dialogFactory;
    /** 系统提示框 */
    private Toast toast;
	/**签约请求结果处理*/
	private SignHandler signHelper;
	/**应用对象 */
	private MyApplication app31;
	/**绑定银行卡OauthToken*/
	private String oauthToken;
	/**
	 * Parallel lists: entry i of paramNames names entry i of paramValues. Both are null until
	 * resetParams runs, so each request must call it before adding entries.
	 */
	private ArrayList<String> paramNames = null;
	private ArrayList<String> paramValues = null;
	/** 等待框 */
	LoadingDialog loadingDialog = null;
	/** 请求签名 */
	RequestSigner requestSigner = new RequestSigner();
	/**绑定银行卡银行ID*/
	private String bankId;
	/**绑定银行卡号*/
	private String account;
	/**绑定银行卡到账时间*/
	private String reachTime;
	/**绑定银行卡名称*/
	private String bankName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initWebView and initViews, because their findViewById
		// lookups would otherwise return null.
		setContentView(R.layout.act_sign);
		dialogFactory = new DialogFactory();
		app31 = (MyApplication) getApplication();
		signHelper = new SignHandler(SignAct.this);
		// 绑定银行卡OauthToken
    	SharedPreferences preferences = getSharedPreferences(Constants.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		// Defaults to an empty string when no token is stored, so the token is never null in the
		// parameter list or the signed text.
		oauthToken = preferences.getString(Constants.KEY_OAUTH_TOKEN, "");
		// Each extra is null if the intent lacks it; account is read in initViews straight away.
		bankId = getIntent().getStringExtra("bankId");
		account = getIntent().getStringExtra("account");
		reachTime = getIntent().getStringExtra("reachTime");
		bankName = getIntent().getStringExtra("bankName");
		// 设置actionBar
		initWebView();
		initViews();
	}
	/** 设置actionBar */
	private void initWebView() {

		// The font is loaded from assets; the left icon view draws its glyph with it.
		iconTypeface = Typeface.createFromAsset(getAssets(),
				"iconfont.ttf");

		/** ActionBar左侧 字体图标 */
		TextView actionBarLeftIconfontView = (TextView) findViewById(R.id.actionbar_side_left_iconfont);
		/** ActionBar左侧 文字 */
		TextView actionBarLeftTextView = (TextView) findViewById(R.id.actionbar_side_left);
		TextView actionBarNameTextView = (TextView) findViewById(R.id.actionbar_side_name);
		actionBarNameTextView.setVisibility(View.VISIBLE);
		actionBarNameTextView.setText("");

		TextView actionBarRightTextView = (TextView) findViewById(R.id.actionbar_side_right_text);

		/** actionBar右侧控件 */
		LinearLayout actionbar_side_right_linear = (LinearLayout) findViewById(R.id.actionbar_side_right_linear);

		// 使用图标
		actionBarLeftIconfontView.setVisibility(View.VISIBLE);
		actionBarLeftIconfontView.setTypeface(iconTypeface);
		actionBarLeftIconfontView.setTextSize(25f);
		// Both left-side views finish the activity, so either one returns to the previous screen.
		actionBarLeftIconfontView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// 左侧文字点击
		actionBarLeftTextView.setVisibility(View.VISIBLE);
		actionBarLeftTextView.setText(R.string.main_tab_text_result);
		actionBarLeftTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// 隐藏右侧控件
		actionbar_side_right_linear.setVisibility(View.GONE);
		actionBarRightTextView.setVisibility(View.GONE);

	}
	private void initViews() {
		signVerifyEdit  =  (EditText)findViewById(R.id.sign_verify_edit);
		signVerifyBtn = (Button) findViewById(R.id.sign_verify_btn);
		signSuccessBtn = (Button) findViewById(R.id.sign_secces_btn);
		bankNameView = (TextView) findViewById(R.id.bank_name);
		// The account must have at least four characters, or substring throws. For example,
		// bankName "ABC" and account "6222001234565678" display as "ABC5678".
		bankNameView.setText(bankName+""+account.substring(account.length()-4, account.length()));
		// 请求验证码
		signVerifyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				requestVerifyCode();
			}
		});
		signSuccessBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		findViewById(R.id.commit_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				submitSignVerify();
			}
		});
	}
	
    /** 请求短信验证码 */
   final void requestVerifyCode() {
		// The network is checked first; when offline, no parameters are built and no dialog is
		// shown.
		if (JsonUtils.isNetworkAvailable(SignAct.this)) {
			resetParams();
			paramNames.add("");
			paramValues.add(bankId);
			paramNames.add("oauthToken");
			paramValues.add(oauthToken);
			paramNames.add(Constants.PARAM_APP_ID);
			paramValues.add(MyApplication.appId);
			paramNames.add(Constants.PARAM_SERVICE);
			paramValues.add(Constants.SERVICE_REQUEST_VERIFY_CODE);
			paramNames.add(Constants.PARAM_SIGN_TYPE);
			paramValues.add(app31.signAlgorithm);
			// 签名
			String[] param = { bankId + "", oauthToken + "", Constants.PARAM_APP_ID + "=" + MyApplication.appId,
					Constants.PARAM_SERVICE + "=" + Constants.SERVICE_REQUEST_VERIFY_CODE,Constants.PARAM_SIGN_TYPE+"="+ app31.signAlgorithm };
			// The sign entry is appended last, after the signature is computed from the array
			// above. That array mixes bare values (bankId, token) with "name=value" pairs, so the
			// sign itself is not part of its own input.
			paramNames.add(Constants.PARAM_SIGN);
			paramValues.add(requestSigner.sign(param));
			loadingDialog = dialogFactory.createLoadingDialog(SignAct.this,
					"正在获取验证码..");
			// The dialog is shown before the thread starts, so it is already visible when the task
			// begins work.
			loadingDialog.show();
			// The request runs off the UI thread; its outcome goes to signHelper, which was built
			// with this activity.
			new Thread(new VerifyCodeTask(SignAct.this, app31, signHelper,
					paramNames, paramValues)).start();
		} else {
			showToast("");
		}
	}


    /**
     * 验证签约
     */
  final   void submitSignVerify() {
    	if (JsonUtils.isNetworkAvailable(SignAct.this)) {
			// Trimming keeps leading and trailing spaces out of both the sent code and the signed
			// text.
			verifyCode = signVerifyEdit.getText().toString().trim();
			resetParams();
			paramNames.add("tradeNo");
			paramValues.add(tradeNo);
			paramNames.add("verifyCode");
			paramValues.add(verifyCode);
			paramNames.add("oauthToken");
			paramValues.add(oauthToken);
			paramNames.add(Constants.PARAM_APP_ID);
			paramValues.add(MyApplication.appId);
			paramNames.add(Constants.PARAM_SERVICE);
			paramValues.add(Constants.SERVICE_SIGN_VERIFY);
			paramNames.add(Constants.PARAM_SIGN_TYPE);
			paramValues.add(app31.signAlgorithm);
			// String concatenation turns a null tradeNo or verifyCode into the text "null" in the
			// signed input, while the parameter list keeps the null itself.
			String[] param = { tradeNo + "", verifyCode + "", oauthToken + "",
					Constants.PARAM_APP_ID + "=" + MyApplication.appId,
					 Constants.PARAM_SERVICE + "=" + Constants.SERVICE_SIGN_VERIFY,Constants.PARAM_SIGN_TYPE+"="+ app31.signAlgorithm };
			paramNames.add(Constants.PARAM_SIGN);
			paramValues.add(requestSigner.sign(param));
			loadingDialog = dialogFactory.createLoadingDialog(SignAct.this,
					"正在签约验证..");
			loadingDialog.show();
			// Like the code request, the sign request gets its own thread and reports through the
			// shared signHelper.
			new Thread(new SignTask(
					SignAct.this, app31, signHelper, paramNames, paramValues))
					.start();
		} else {
			showToast("");
		}
    }
	/** 清空缓存参数 */
	private void resetParams() {
		paramNames = null;
		paramValues = null;
		// New lists are created rather than cleared, so lists already handed to a running task are
		// not changed by a later request.
		paramNames = new ArrayList<String>();
		paramValues = new ArrayList<String>();
		System.gc();
	}
	/** 显示提示窗体 */
	private void showToast(String message) {
		// The first call inflates the custom layout and creates the single Toast that later calls
		// reuse.
		if (toast == null) {
			toast = new Toast(this);
			toast.setDuration(Toast.LENGTH_SHORT);
			View nv = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.toast, null);
			((TextView) nv.findViewById(R.id.toast_txt)).setText(message);
			toast.setView(nv);
			toast.show();
		} else {
			// On later calls only the text in the reused view changes before it is shown again.
			TextView tv = (TextView) toast.getView().findViewById(
					R.id.toast_txt);
			tv.setText(message);
			toast.show();
		}
	}

}
