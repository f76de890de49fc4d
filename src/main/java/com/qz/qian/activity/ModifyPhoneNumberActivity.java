/*
 * Changes the user's bound phone number. The user enters a new number and requests an SMS code,
 * then the number, the code and the password passed in by the caller are submitted together to
 * resetPhone. Both buttons start disabled, with text watchers attached to the two inputs. Each
 * click path checks the input again before sending anything. Back presses go to exitPage, which
 * asks for confirmation in a dialog instead of closing right away.
 */
package com.qz.qian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.dialog.ActionOnlyDialog;
import com.qz.qian.dialog.MessageDialog2;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.utils.CharTypeChecker;
import com.qz.qian.utils.ToastUtil;

public class ModifyPhoneNumberActivity extends BaseActivity implements View.OnClickListener {

	private static final String logTag = ModifyPhoneNumberActivity.class.getName();
	private String password;

	@Bind(R.id.modify_phone_number_editText)
	EditText modifyPhoneNumberEt;
	@Bind(R.id.modify_phone_verify_editText)
	EditText modifyPhoneVerifyEt;
	@Bind(R.id.modify_phone_sendverify_button)
	Button modifyPhoneSendVerifyBtn;
	@Bind(R.id.modify_phone_next_button)
	Button modifyPhoneNextBtn;

	/**
	 * Started for a result. The password travels in the "pass" extra and is passed to resetPhone
	 * as it is.
	 */
	public static void start(Activity act, String pass, int reqCode) {
		Intent intent = new Intent(act, ModifyPhoneNumberActivity.class);
		intent.putExtra("pass", pass);
		act.startActivityForResult(intent, reqCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_phone_number);
		ButterKnife.bind(this);

		// getStringExtra returns null when the extra is missing, and that null would then be
		// submitted as the password.
		password = getIntent().getStringExtra("pass");
		initViews();
		loadingDialog2 = new ActionOnlyDialog(this);
	}

	private void initViews() {
		setTitle(R.string.account_info_change_phone_number);
		modifyPhoneSendVerifyBtn.setOnClickListener(this);
		modifyPhoneSendVerifyBtn.setEnabled(false);
		modifyPhoneNextBtn.setOnClickListener(this);
		modifyPhoneNextBtn.setEnabled(false);
		modifyPhoneNumberEt.addTextChangedListener(new PhoneTextWatcher(this));
		modifyPhoneVerifyEt.addTextChangedListener(new CodeTextWatcher(this));
	}

	ActionOnlyDialog loadingDialog2;

	private void createLoadingDialog() {
		// An invalid number is rejected with a toast before any request is made. The leading 0 is
		// passed to sendSmsCode as it is.
		String phoneNum = modifyPhoneNumberEt.getText().toString().trim();
		boolean isphone = CharTypeChecker.isPhoneNumber(phoneNum);
		if (!isphone) {
			ToastUtil.getInstance().showToast(R.string.login_please_input_true_phone_number);
			return;
		}
		subscription = RetrofitManager.getInstance(this).getMessageService().sendSmsCode(
				0,
				phoneNum,
				new ModifyPhoneNumberCallback(this));
	}

	/**
	 * Returns true only when the trimmed number passes isPhoneNumber and the code field holds at
	 * least 6 characters; each failure shows its own toast. For example, a valid number with a
	 * 5-character code returns false. The length check counts untrimmed text, while the submitted
	 * code is trimmed.
	 */
	private boolean createSecondaryDialog() {
		boolean isNext = false;
		String phoneNum = modifyPhoneNumberEt.getText().toString().trim();
		boolean isphone = CharTypeChecker.isPhoneNumber(phoneNum);
		if (!isphone) {
			ToastUtil.getInstance().showToast(R.string.login_please_input_true_phone_number);
			return isNext;
		}
		Editable verifyText = modifyPhoneVerifyEt.getText();
		if (verifyText.length() < 6) {
			ToastUtil.getInstance().showToast(R.string.error_input_verify_code);
			return isNext;
		}
		isNext = true;
		return isNext;
	}

	private void createGuideOverlay() {
		boolean isNext = createSecondaryDialog();
		if (!isNext) {
			return;
		}
		String phoneNum = modifyPhoneNumberEt.getText().toString().trim();
		String verify = modifyPhoneVerifyEt.getText().toString().trim();

		// The loading state is shown only after validation has passed, just before the request
		// goes out.
		showLoading();
		subscription = RetrofitManager.getInstance(this).getDeviceService().resetPhone(
				phoneNum,
				verify,
				password,
				new ModifyPhoneSubmitCallback(this));
	}

	@Override
	protected void exitPage() {
		// Confirms before leaving. The second button is shown so the user can stay, and the
		// confirm listener receives both the activity and the dialog.
		MessageDialog2 dialog = new MessageDialog2(this, null, getString(R.string.account_info_change_phone_number_cancel));
		dialog.showSecondButton();
		dialog.setConfirmText(R.string.sure);
		dialog.setConfirmListener(new ModifyPhoneDialogConfirmListener(ModifyPhoneNumberActivity.this, dialog));
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.modify_phone_sendverify_button:
				createLoadingDialog();
				break;
			case R.id.modify_phone_next_button:
				createGuideOverlay();
				break;
		}
	}

	@Override
	protected String getPageName() {
		return logTag;
	}

	/**
	 * This timeout dialog cannot be closed by touching outside it. Key presses and the confirm
	 * button are both handled by listeners that receive this activity.
	 */
	final void showWaitDialog() {
		MessageDialog2 dialog = new MessageDialog2(this, null, getString(R.string.unbind_bank_check_id_timeout));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new ModifyPhoneDialogKeyListener(ModifyPhoneNumberActivity.this));
		dialog.setConfirmListener(new ModifyPhoneDialogOkListener(ModifyPhoneNumberActivity.this, dialog));
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through the same confirmation dialog as exitPage. Any other key falls through
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitPage();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
