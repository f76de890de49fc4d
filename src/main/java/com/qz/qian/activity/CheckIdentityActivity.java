/*
 * Identity check page shown before changing the bound phone number or unbinding a bank card. start
 * passes a nextAction value, and onCreate binds the views and runs createLoadingDialog, which
 * reads that value and the user's real-name status and configures the form. The user asks for an
 * SMS code and fills it in, plus name and ID number for a real-name-verified user. The next button
 * runs validateInputs and createSecondaryDialog before sending checkIdentity. goToNextStep opens
 * the follow-up page for a result, and onActivityResult then either finishes this page or clears
 * the form, depending on what that page returns.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.utils.CharTypeChecker;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.DialogUtils;
import com.qz.qian.utils.ToastUtil;

/**
 * 修改手机号和解绑银行卡时的身份验证界面
 */
public class CheckIdentityActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Returned by getPageName as this page's name.
     */
    private static final String TAG = CheckIdentityActivity.class.getSimpleName();

    /**
     * 跳转到下一个页面的指定操作，{@link UnbindBankCardActivity}
     */
    private int nextAction;

    /**
     * 是否需要验证实名信息（真实姓名和身份证号）
     */
    private boolean realNameRequired;

    /**
     * nextAction should be 1 (modify phone number) or 2 (unbind bank card). goToNextStep acts on
     * no other value, and a missing extra is read back as 1.
     */
    public static void start(Context context, int nextAction) {
        Intent intent = new Intent(context, CheckIdentityActivity.class);
        intent.putExtra("nextAction", nextAction);
        context.startActivity(intent);
    }

    @Bind(R.id.check_identity_verify_et)
    EditText checkIdentityVerifyEt;//短信验证码
    @Bind(R.id.check_identity_send_verify_btn)
    Button checkIdentitySendVerifyBtn;//发送短信验证码
    @Bind(R.id.check_identity_realname_et)
    EditText checkIdentityRealnameEt;//真实姓名
    @Bind(R.id.check_identity_id_card_number_et)
    EditText checkIdentityIdCardNumberEt;//身份证
    @Bind(R.id.check_identity_next_btn)
    Button checkIdentityNextBtn;//下一步
    @Bind(R.id.check_identity_phone_number)
    TextView checkIdentityPhoneNumber;//验证码发送提示信息
    @Bind(R.id.check_identity_real_lay)
    LinearLayout checkIdentityRealLay;//真实姓名
    @Bind(R.id.check_identity_custom_service)
    TextView checkIdentityCustomService;//联系客服

    /**
     * The name, ID number and code fields share this one watcher instance, so an edit in any of
     * them reaches the same handler.
     */
    TextWatcher inputWatcher = new InputTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_identity);
        // createLoadingDialog configures the form and dereferences the bound views at once, so
        // binding has to happen first.
        ButterKnife.bind(this);
        //初始化界面
        createLoadingDialog();
    }


    private void initFromIntent() {
        // The real-name fields are shown and checked only for a user whose real name is verified.
        realNameRequired = TextUtils.equals(UserPrefs.getRealStatus(), UserPrefs.realStatusPassed);
        // Defaults to 1 when the extra is absent, which routes to the phone-number page.
        nextAction = getIntent().getIntExtra("nextAction", 1);
    }

    /**
     * initFromIntent runs first so that realNameRequired is known before the real-name section's
     * visibility is chosen. The next button starts disabled, and the hint shows the stored phone
     * number masked by CommonUtils.
     */
    private void createLoadingDialog() {
        initFromIntent();
        setTitle(R.string.check_identity_title);
        checkIdentityNextBtn.setEnabled(false);
        checkIdentityPhoneNumber.setText(getString(R.string.check_identity_phone_number, CommonUtils.maskPhoneNumber(UserPrefs.getPhone())));
        checkIdentitySendVerifyBtn.setOnClickListener(this);
        checkIdentityNextBtn.setOnClickListener(this);
        checkIdentityCustomService.setOnClickListener(this);
        if (realNameRequired) {
            checkIdentityRealLay.setVisibility(View.VISIBLE);
        } else {
            checkIdentityRealLay.setVisibility(View.GONE);
        }
        checkIdentityRealnameEt.addTextChangedListener(inputWatcher);
        checkIdentityIdCardNumberEt.addTextChangedListener(inputWatcher);
        checkIdentityVerifyEt.addTextChangedListener(inputWatcher);
    }

    /**
     * Returns true when submission must be blocked: the code is empty, or, for real-name users,
     * the name or ID number is empty or CharTypeChecker rejects the ID number. When real-name data
     * is not required, a non-empty code is enough to return false.
     */
    private boolean createSecondaryDialog() {
        boolean isEmpty = checkIdentityVerifyEt.getText().toString().trim().isEmpty();
        if (isEmpty) {
            return true;
        } else {
            if (!realNameRequired) {
                return false;
            }
            String realName = checkIdentityRealnameEt.getText().toString().trim();
            String idCardNumber = checkIdentityIdCardNumberEt.getText().toString().trim();
            boolean nonEmpty = !TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idCardNumber);
            if (nonEmpty && CharTypeChecker.isValidIdCard(idCardNumber)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Sets the next button's enabled state from trimmed lengths. With real-name required, all
     * three fields must be non-empty. Otherwise a 6-character code enables the button and an empty
     * code disables it, while lengths 1 to 5 or above 6 keep whatever state the button already
     * had.
     */
    final void createGuideOverlay() {
        int verifyLength = checkIdentityVerifyEt.getText().toString().trim().length();
        int realLength = checkIdentityRealnameEt.getText().toString().trim().length();
        int idCardNumberLength = checkIdentityIdCardNumberEt.getText().toString().trim().length();
        if (realNameRequired) {
            if (verifyLength > 0 && realLength > 0 && idCardNumberLength > 0) {
                checkIdentityNextBtn.setEnabled(true);
            } else {
                checkIdentityNextBtn.setEnabled(false);
            }
        } else {
            if (verifyLength == 6) {
                checkIdentityNextBtn.setEnabled(true);
            } else if (verifyLength == 0) {
                checkIdentityNextBtn.setEnabled(false);
            }
        }
    }

    /**
     * Checks in order and toasts only the first failure: a code shorter than 6 characters, then,
     * for real-name users only, a trimmed name outside 2 to 15 characters, then an ID number
     * CharTypeChecker rejects. For example, code "123456" with name "A" fails on the name with
     * invalid_user_realname.
     */
    private boolean validateInputs() {
        boolean success = false;
        int verifyLength = checkIdentityVerifyEt.getText().toString().trim().length();
        int realnameLength = checkIdentityRealnameEt.getText().toString().trim().length();
        String idCardNumber = checkIdentityIdCardNumberEt.getText().toString().trim();
        int idCardNumberLength = idCardNumber.length();
        if (!realNameRequired) {
            if (verifyLength < 6) {
                ToastUtil.getInstance().showToast(R.string.invalid_verify_code);
            } else {
                success = true;
            }
        } else {
            //判断短信验证码长度是否小于6位
            if (verifyLength < 6) {
                ToastUtil.getInstance().showToast(R.string.invalid_verify_code);
            } else {
                //判断用户真实姓名，长度小于2位或大于15位时不通过
                if (realnameLength < 2 || realnameLength > 15) {
                    ToastUtil.getInstance().showToast(R.string.invalid_user_realname);
                } else {
                    //判断身份证号码是否合法
                    if (!CharTypeChecker.isValidIdCard(idCardNumber)) {
                        ToastUtil.getInstance().showToast(R.string.invalid_user_first_idcard);
                    } else {
                        success = true;
                    }
                }
            }
        }
        return success;
    }

    /**
     * Without a stored phone number nothing is sent and no message is shown. The request handle is
     * stored in the inherited subscription field, overwriting the previous reference.
     */
    private void sendVerifyCode() {
        String phone = UserPrefs.getPhone();
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        subscription = RetrofitManager.getInstance(this).getMessageService().sendSmsCode(1, phone, new SendCodeCallback(CheckIdentityActivity.this));
    }

    private void submit() {
        // Both checks must pass. validateInputs explains each failure with a toast, while
        // createSecondaryDialog adds its non-empty and ID checks without any message.
        if (validateInputs() && !createSecondaryDialog()) {
            String verifyCode = checkIdentityVerifyEt.getText().toString().trim();
            String realName = checkIdentityRealnameEt.getText().toString().trim();
            String idCardNumber = checkIdentityIdCardNumberEt.getText().toString().trim();
            showLoading();
            // For users without verified real-name status, the name and ID number are sent as
            // null, so only the SMS code is checked even if the hidden fields hold text.
            if (!realNameRequired) {
                idCardNumber = null;
            }
            if (!realNameRequired) {
                realName = null;
            }
            // showLoading is called before this request so the wait is visible. The outcome is
            // handled in CheckIdentityCallback.
            subscription = RetrofitManager.getInstance(this).getEventService().checkIdentity(idCardNumber, realName, verifyCode, new CheckIdentityCallback(CheckIdentityActivity.this));
        }
    }

    /**
     * Request codes 18 and 17 are matched in onActivityResult; this page stays on the stack until
     * the next page answers.
     */
    void goToNextStep(String verifyCode) {
        // Passes the verified code on to the next page. Values other than 1 and 2 open nothing and
        // leave the user on this page.
        if (nextAction == 1) {//跳转到修改手机号页面
            ModifyPhoneNumberActivity.start(this, verifyCode, 18);
        } else if (nextAction == 2) {//跳转到解绑银行卡页面
            UnbindBankCardActivity.start(this, verifyCode, 17);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_identity_send_verify_btn:
                sendVerifyCode();
                break;
            case R.id.check_identity_next_btn:
                submit();
                break;
            case R.id.check_identity_custom_service:
                DialogUtils.showCustomerPhoneDialog(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results from the two follow-up pages are handled, and any other result
        // leaves the form as it is.
        if (resultCode == RESULT_OK) {

            if (requestCode == 17
                    || requestCode == 18) {
                // A result with no data closes this page as well.
                if (data == null) {
                    finish();
                } else {
                    Bundle bundle = data.getExtras();
                    // When the follow-up page sets this flag, all three inputs are cleared so the
                    // user must verify again. A result with data but without the flag leaves the
                    // page unchanged.
                    if (bundle != null && bundle.getBoolean("need_repeat_check_id_card")) {
                        checkIdentityVerifyEt.setText(null);
                        checkIdentityRealnameEt.setText(null);
                        checkIdentityIdCardNumberEt.setText(null);
                    }
                }
            }
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
