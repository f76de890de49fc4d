/*
 * Lets the user reset the password for a phone number passed in by the caller. The number is shown
 * read-only, and the user can request a reset code, enter that code and a new password, and
 * submit. onCreate binds the views, reads the "phoneNumber" extra and then configures the widgets,
 * so the number is known before it is written into the read-only field. Text watchers feed
 * updateSubmitState, which enables the confirm button only for a code of at least 4 characters and
 * a password of 8 to 20. Both requests go through RetrofitManager's group service with callback
 * objects built on this activity, and finishWithResult reports success to the starter.
 */
package com.qz.qian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.utils.CharTypeChecker;
import com.qz.qian.utils.EditTextSelectionUtils;
import com.qz.qian.utils.ToastUtil;
import com.qz.qian.widgets.ClearEditText;
import com.qz.qian.widgets.MessageType;
import com.qz.qian.widgets.PasswordEditText;

/**
 * 找回密码
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ForgetPasswordActivity.class.getSimpleName();

    @Bind(R.id.retrieve_phone_number)
    ClearEditText retrievePhoneNumber;

    @Bind(R.id.retrieve_verify_code)
    ClearEditText retrieveVerifyCode;

    @Bind(R.id.retrieve_get_verify_code_btn)
    Button retrieveGetVerifyCodeBtn;

    @Bind(R.id.retrieve_password)
    PasswordEditText retrievePassword;

    @Bind(R.id.retrieve_confirm)
    Button retrieveConfirm;

    /**
     * Replaced in createLoadingDialog by the intent's "phoneNumber" extra; if the extra is absent,
     * getStringExtra yields null, and that null is what gets displayed and sent.
     */
    private String phoneNumber = "****";

    /**
     * Uses startActivityForResult so the caller receives the RESULT_OK set by finishWithResult;
     * LoginActivity starts this screen with request code 17.
     */
    public static void start(Activity context, String phoneNumber, int requestCode) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        intent.putExtra("phoneNumber", phoneNumber);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_forget_password);
        // Binding must come before the two setup helpers, because both dereference the bound
        // widget fields.
        ButterKnife.bind(this);

        // Reads the phone extra first, because the next call writes phoneNumber into the read-only
        // field.
        createLoadingDialog();
        createSecondaryDialog();
    }

    private void initTitle() {
        setTitleText(getString(R.string.forget_password));
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    private void createLoadingDialog() {
        if (getIntent() != null) {
            phoneNumber = getIntent().getStringExtra("phoneNumber");
        }
    }

    private void createSecondaryDialog() {
        initTitle();
        retrievePhoneNumber.disableEdit();
        retrievePhoneNumber.setText(phoneNumber);
        retrieveVerifyCode.setDividerVisibility(View.GONE);
        // Caps the code at 10 characters; the password cap of 20 below matches the upper bound
        // enforced in checkPassword.
        CharTypeChecker.limitInput(this, retrieveVerifyCode.getEditText(), 10, null);
        retrieveVerifyCode.addTextWatcher(new ForgetPasswordVerifyCodeWatcher(this));
        CharTypeChecker.limitInput(this, retrievePassword.getEditText(), 20, new ForgetPasswordNoticeCallback(this), null);
        EditTextSelectionUtils.disableTextSelection(retrievePassword.getEditText());
        retrievePassword.addTextChangedListener(new ForgetPasswordPasswordWatcher(this));
        retrieveGetVerifyCodeBtn.setOnClickListener(this);
        retrieveConfirm.setOnClickListener(this);
    }

    /**
     * Each check sets the button's enabled state on its own, so the second check runs only if the
     * first one left the button enabled; the end state is the AND of both rules. For example, with
     * code "1234" and password "abc", checkPassword disables the button and the code check is
     * skipped.
     */
    void updateSubmitState(View currentView) {
        if (currentView.getId() == R.id.retrieve_verify_code) {
            checkPassword();
            if (retrieveConfirm.isEnabled()) {
                createGuideOverlay();
            }
        } else {
            createGuideOverlay();
            if (retrieveConfirm.isEnabled()) {
                checkPassword();
            }
        }
    }

    private void createGuideOverlay() {
        String retrieveVerifyCodeText = retrieveVerifyCode.getText().toString().trim();
        // Works on the trimmed text, so "  12 " counts as 2 characters and keeps the button
        // disabled.
        if (TextUtils.isEmpty(retrieveVerifyCodeText) || retrieveVerifyCodeText.length() < 4) {
            retrieveConfirm.setEnabled(false);
        } else {
            retrieveConfirm.setEnabled(true);
        }
    }

    private void checkPassword() {
        String retrievePasswordText = retrievePassword.getText().toString().trim();
        // Accepts 8 to 20 characters after trimming; for example, " abcdefg " trims to 7
        // characters and is rejected. submitReset, however, sends the untrimmed text.
        if (TextUtils.isEmpty(retrievePasswordText) || retrievePasswordText.length() < 8 || retrievePasswordText.length() > 20) {
            retrieveConfirm.setEnabled(false);
        } else {
            retrieveConfirm.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retrieve_get_verify_code_btn:
                requestVerifyCode();
                break;
            case R.id.retrieve_confirm:
                submitReset();
                break;
            default:
                break;
        }
    }

    /**
     * @parms：void
     * @return：void
     * @description：请求验证码
     */
    private void requestVerifyCode() {
        // The button is disabled before sending, so another tap cannot start a second code request
        // while it stays disabled.
        retrieveGetVerifyCodeBtn.setEnabled(false);
        // The request handle is stored in the inherited subscription field and replaces any
        // earlier one.
        subscription = RetrofitManager.getInstance(this).getGroupService().sendResetPwdCode(phoneNumber, new ForgetPasswordSendCodeCallback(this));
    }

    /**
     * @parms：void
     * @return：void
     * @description：提交修改
     */
    private void submitReset() {
        String vaildCode = retrieveVerifyCode.getText().toString().trim();
        String password = retrievePassword.getText().toString();

        // The code is checked first, then the password; each empty field shows its own toast, and
        // only when both are non-empty is the reset sent.
        if (TextUtils.isEmpty(vaildCode)) {
            ToastUtil.getInstance().showToast(R.string.toast_forget_password_error_1);
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.getInstance().showToast(R.string.toast_forget_password_error_2);
        } else {
            // Shows a progress message before the reset request is sent.
            showTip(MessageType.Msg);
            subscription = RetrofitManager.getInstance(this).getGroupService().resetPassword(phoneNumber, password, vaildCode, new ForgetPasswordSubmitCallback(this));
        }
    }

    /**
     * Returns RESULT_OK with "retrievePassword" set to true; LoginActivity reads that flag for
     * request code 17 and clears its password field.
     */
    final void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("retrievePassword", true);
        setResult(RESULT_OK, data);
        this.finish();
    }
}
