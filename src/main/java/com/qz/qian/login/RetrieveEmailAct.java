/*
 * Shows the email address bound to the account, received through the "email" intent extra, and
 * asks the server to send a login-password reset mail to it. onCreate loads the layout, creates
 * the dialog helper and a ResultHandler tied to this activity, then wires the action bar and the
 * views; the submit button's listener is built with this activity. sendResetEmail fills the
 * parallel keys/values lists, signs them, shows a loading dialog and starts a SendResetEmailTask
 * on a new thread, passing it resultHandler. showToast keeps one custom Toast and reuses it for
 * every message.
 */
package com.qz.qian.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qz.qian.R;
import com.qz.qian.dialog.DialogFactory;
import com.qz.qian.dialog.LoadingDialog;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.RequestSigner;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.task.SendResetEmailTask;

import java.util.ArrayList;

/**
 * 找回邮箱
 *
 */
public class RetrieveEmailAct extends Activity{
	private DialogFactory loadingHelper;
	private ResultHandler resultHandler;
	MyApplication app;
	RequestSigner signer = new RequestSigner();
	private Toast toast;
	/**
	 * Parallel lists: the key at index i names the value at index i of values. Both are replaced
	 * before each request by resetParams.
	 */
	private ArrayList<String> keys = null;
	private ArrayList<String> values = null;
	LoadingDialog progressDialog = null;
	/**
	 * Set from the "email" intent extra in onCreate, then both displayed and sent as the reset
	 * target.
	 */
	private String email = "";		//绑定的邮箱
	
	private TextView emailView;			//邮箱显示控件
	/**
	 * ActionBar控件
	 */
	private TextView titleView;
	
	
	TextView retrieveEmailText;
	/**
	 * 提示
	 */
	TextView tipView;
	
	/**
	 * 确定按钮
	 */
	Button submitButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_retrieve_email);
		loadingHelper = new DialogFactory();
		app = (MyApplication) getApplication();
		
		resultHandler = new ResultHandler(this);
		
		Intent intent = getIntent();
		email = intent.getStringExtra("email");
		
		initActionBar();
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
		leftIconfontText.setOnClickListener(new EmailBackClickListener(this));

		//左侧的文字label
		TextView leftNameText = (TextView) findViewById(R.id.actionbar_side_left);
		leftNameText.setVisibility(View.VISIBLE);
		leftNameText.setText(R.string.main_tab_text_result);
		leftNameText.setOnClickListener(new EmailResultClickListener(this));

		//ActionBar的标题
		titleView = (TextView) findViewById(R.id.actionbar_side_name);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.login_btn_return_find_email);

		LinearLayout rightLinearLayout = (LinearLayout)findViewById(R.id.actionbar_side_right_linear);
		// The right side of the shared action bar is hidden. Its label text is still set, but it
		// is never shown.
		rightLinearLayout.setVisibility(View.GONE);
		//右侧的文字label
		TextView rightNameText = (TextView) findViewById(R.id.actionbar_side_right_text);
		rightNameText.setVisibility(View.GONE);
		rightNameText.setText(R.string.main_tab_text_login);
	}
	
	public void initViews() {
		retrieveEmailText = (TextView) findViewById(R.id.retrieve_email_text);
		
		//绑定的邮箱
		emailView = (TextView) findViewById(R.id.retrieve_email);
		emailView.setText(email);

		tipView = (TextView) findViewById(R.id.retrieve_email_tishi);
		
		//确定按钮
		submitButton = (Button) findViewById(R.id.retrieve_email_secces_btn);
		submitButton.setOnClickListener(new EmailSubmitClickListener(this));
	}
	
	/**
	 * 调用通信接口，发送重置登录密码邮件
	 */
	final void sendResetEmail(){
		resetParams();
		this.keys.add("email");
		this.values.add(email);
		this.keys.add(Constants.KEY_APP_ID);
		this.values.add(MyApplication.appId);
		this.keys.add(Constants.KEY_METHOD);
		this.values.add("sendResetLoginPwdEmail");
		this.keys.add(Constants.KEY_SIGN_ALGORITHM);
		this.values.add(app.signAlgorithm);
		
		// The signature covers only these four "key=value" strings, in this order. A parameter
		// added to keys/values but not here would be sent unsigned.
		String [] temp = {
				"email=" + email,
				Constants.KEY_APP_ID + "=" + MyApplication.appId,
				Constants.KEY_METHOD + "=" + "sendResetLoginPwdEmail",
				Constants.KEY_SIGN_ALGORITHM + "=" + app.signAlgorithm
		};
		
		// Appended last, after the pairs it signs, so it comes from their final values.
		this.keys.add(Constants.KEY_SIGN);
		this.values.add(signer.sign(temp));
		
		// Kept in a field rather than a local, so the dialog stays reachable after this method
		// returns.
		progressDialog = loadingHelper.createLoadingDialog(this, "正在验证...");
		progressDialog.show();
		
		new Thread(new SendResetEmailTask(this, app, resultHandler, keys, values)).start();
	}
	
	/**
	 * 重置请求的参数
	 */
	private void resetParams(){
		// New lists are created instead of clearing the old ones, so a task started earlier keeps
		// the lists it was given, unchanged.
		this.keys = null;
		this.values = null;
		this.keys = new ArrayList<String>();
		this.values = new ArrayList<String>();
		System.gc();
	}
	
	final void showToast(String result){
		// The first call inflates the custom toast layout and keeps the Toast. Later calls only
		// replace the text in that same view and show it again.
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
