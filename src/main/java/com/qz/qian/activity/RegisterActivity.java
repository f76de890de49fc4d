/*
 * Completes registration for a phone number passed in by the caller. onCreate reads the number,
 * sets up the views and at once requests an SMS verification code. The register button is enabled
 * only when both the code and the password pass their checks, and a click submits the phone
 * number, password, code and an optional recommender number to the group service. A voice code can
 * be requested instead, and toggleVoiceHint fades the voice link in or out.
 */
package com.qz.qian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.MyApplication;
import com.qz.qian.R;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.utils.CharTypeChecker;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.EditTextSelectionUtils;
import com.qz.qian.utils.ToastUtil;
import com.qz.qian.widgets.ClearEditText;
import com.qz.qian.widgets.MessageType;
import com.qz.qian.widgets.PasswordEditText;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = RegisterActivity.class.getSimpleName();

	@Bind(R.id.reg_top_intro)
	TextView mRegTopIntro;
	@Bind(R.id.reg_verify_code)
	ClearEditText mRegVerifyCode;
	@Bind(R.id.reg_verify_code_btn)
	Button mRegVerifyCodeBtn;
	@Bind(R.id.reg_verify_with_voice)
	TextView mRegVerifyWithVoice;
	@Bind(R.id.reg_password)
	PasswordEditText mRegPassword;
	@Bind(R.id.reg_recommend_phone_number)
	ClearEditText mRegRecommendPhoneNumber;
	@Bind(R.id.reg_protocol)
	TextView mRegProtocol;
	@Bind(R.id.reg_btn)
	Button mRegBtn;

	private String phoneNumber;

	/**
	 * Stores the number under the "phoneNumber" extra, which readPhoneNumber reads back in
	 * onCreate, and launches the page for a result under requestCode.
	 */
	public static void startForResult(Activity activity, String phoneNumber,
									  int requestCode) {
		Intent intent = new Intent(activity, RegisterActivity.class);
		intent.putExtra("phoneNumber", phoneNumber);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ButterKnife.bind(this);

		readPhoneNumber();
		initViews();
		// Runs after initViews and readPhoneNumber, so the code button is bound before it is
		// disabled and phoneNumber is set before it is sent.
		requestVerifyCode();
	}

	private void readPhoneNumber() {
		phoneNumber = getIntent().getStringExtra("phoneNumber");
	}

	private void initViews() {
		createSecondaryDialog();

		mRegVerifyCodeBtn.setOnClickListener(this);
		mRegVerifyWithVoice.setText(Html
				.fromHtml(getString(R.string.register_verify_with_voice)));
		mRegVerifyWithVoice.setOnClickListener(this);
		mRegBtn.setOnClickListener(this);
		mRegProtocol.setOnClickListener(this);

		String maskedPhoneNumber = CommonUtils.maskPhoneNumber(phoneNumber);
		String text = getString(R.string.register_top_intro, maskedPhoneNumber);
		mRegTopIntro.setText(text);

		mRegVerifyCode.setDividerVisibility(View.GONE);
		CharTypeChecker.limitInput(this, mRegVerifyCode.getEditText(), 10, null);
		mRegVerifyCode.addTextWatcher(new RegisterMobileTextWatcher(this));
		// The limit of 20 passed for the password matches the upper bound checked in
		// updatePasswordState.
		CharTypeChecker.limitInput(this, mRegPassword.getEditText(), 20, new RegisterToastCallback(this), null);
		EditTextSelectionUtils.disableTextSelection(mRegPassword.getEditText());
		mRegPassword.addTextChangedListener(new RegisterPasswordTextWatcher(this));
	}

	private void createSecondaryDialog() {
		setTitleText(getString(R.string.register));
	}

	/**
	 * Checks the field that changed first and the other only if the first passes. So the button
	 * ends enabled only when the trimmed code has at least 4 characters and the trimmed password
	 * has 8 to 20. Example: password "12345678" with code "12" enables the button, then the code
	 * check disables it.
	 */
	void updateSubmitState(View v) {
		if (v.getId() == 2131493122) {
			updatePasswordState();
			if (mRegBtn.isEnabled()) { // 表示密码已经符合要求
				updateCommitState();
			}
		} else {
			updateCommitState();
			if (mRegBtn.isEnabled()) { // 表示验证码已经正确
				updatePasswordState();
			}
		}
	}

	private void updateCommitState() {
		String verifyCode = mRegVerifyCode.getText().toString().trim();
		if (!TextUtils.isEmpty(verifyCode) && verifyCode.length() >= 4) {
			mRegBtn.setEnabled(true);
		} else {
			mRegBtn.setEnabled(false);
		}
	}

	private void updatePasswordState() {
		String password = mRegPassword.getText().toString().trim();
		if (TextUtils.isEmpty(password) || password.length() < 8 || password.length() > 20) {
			mRegBtn.setEnabled(false);
		} else {
			mRegBtn.setEnabled(true);
		}
	}

	/**
	 * Disables the code button before sending, so it cannot be tapped again while the request is
	 * out; this method does not re-enable it.
	 */
	private void requestVerifyCode() {
		mRegVerifyCodeBtn.setEnabled(false);
		subscription = RetrofitManager.getInstance(this).getGroupService()
				.sendRegisterCode(phoneNumber, new RegisterVerifyCodeCallback(this));
	}

	/**
	 * HTTP - 提交注册
	 */
	private void submitRegister() {
		// Checks only for empty values and does not trim the text; the recommender number may be
		// empty.
		String verifyCode = mRegVerifyCode.getText().toString();
		String password = mRegPassword.getText().toString();
		String recommendPhoneNumber = mRegRecommendPhoneNumber.getText()
				.toString();
		if (TextUtils.isEmpty(verifyCode)) {
			ToastUtil.getInstance().showToast(R.string.verify_code_empty_tip);
		} else if (TextUtils.isEmpty(password)) {
			ToastUtil.getInstance().showToast(R.string.password_empty_tip);
		} else {
			showTip(MessageType.Msg);
			subscription = RetrofitManager.getInstance(this).getGroupService()
					.register(phoneNumber, password, verifyCode,
							recommendPhoneNumber,
							new RegisterResultCallback(this));
		}
	}

	/**
	 * Sends no code itself; it only constructs a RegisterExitDialog for this activity. The voice
	 * code request is made in checkRegistered.
	 */
	private void requestVoiceCode() {
		new RegisterExitDialog(this, this);
	}

	final void checkRegistered() {
		subscription = RetrofitManager.getInstance(this).getMessageService()
				.sendVoiceCode(phoneNumber, new RegisterVoiceCodeCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.reg_verify_code_btn:
				requestVerifyCode();
				break;
			case R.id.reg_verify_with_voice:
				requestVoiceCode();
				break;
			case R.id.reg_btn:
				submitRegister();
				break;
			case R.id.reg_protocol:
				ProtocolActivity.start(this);
				break;
		}
	}

	@Override
	protected String getPageName() {
		return TAG;
	}

	/**
	 * The isShown guards keep a repeated call from restarting an animation. Showing sets the view
	 * to VISIBLE before fading it in. Hiding only starts the fade with a
	 * RegisterVoiceAnimationListener attached and leaves visibility unchanged here.
	 */
	void toggleVoiceHint(boolean show) {
		if (show) {
			if (!mRegVerifyWithVoice.isShown()) {
				mRegVerifyWithVoice.setVisibility(View.VISIBLE);
				Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
				mRegVerifyWithVoice.startAnimation(fadeIn);
			}
		} else {
			if (mRegVerifyWithVoice.isShown()) {
				Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
				fadeOut.setAnimationListener(new RegisterVoiceAnimationListener(this));
				mRegVerifyWithVoice.startAnimation(fadeOut);
			}
		}
	}

	/**
	 * Fetches user info using the application context taken from MyApplication rather than this
	 * activity.
	 */
	final void initAppContext() {
		MyApplication.fetchUserInfo(MyApplication.getInstance()
				.getApplicationContext());
	}

	@Override
	public boolean shouldTrackGestureLock() {
		return false;
	}
}
