/*
 * Two-step login inside one activity, switched by toggling the visibility of the phone and
 * password layouts. The phone step sends the number to checkPhoneNumber; onPhoneChecked then shows
 * the password step if the number exists, or starts registration with request code 17's neighbour
 * 18. The password step calls login, and onLoginSuccess stores the user data, broadcasts logged-in
 * and closes with result 20. Every other close goes through the finish override, which broadcasts
 * logged-out and sets result 36. isPhoneStep records the current step, and the back action either
 * returns to the phone step or closes the screen.
 */
package com.qz.qian.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.MyApplication;
import com.qz.qian.R;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.bean.LoginDataBean;
import com.qz.qian.http.bean.PhoneNumberCheckDataBean;
import com.qz.qian.http.bean.UserInfoDataBean;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.CharTypeChecker;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.EditTextSelectionUtils;
import com.qz.qian.utils.LoginBroadcast;
import com.qz.qian.utils.ToastUtil;
import com.qz.qian.widgets.ClearEditText;
import com.qz.qian.widgets.MessageType;
import com.qz.qian.widgets.PasswordEditText;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = LoginActivity.class.getSimpleName();

    @Bind(R.id.login_phone_linear)
    LinearLayout mLoginPhoneLinear;

    @Bind(R.id.login_phone)
    ClearEditText mLoginPhone;

    @Bind(R.id.login_toast_phone)
    TextView mLoginToastPhone;

    @Bind(R.id.login_next)
    Button mLoginNext;

    @Bind(R.id.login_password_linear)
    LinearLayout mLoginPasswordLinear;

    @Bind(R.id.login_password_scrollview)
    ScrollView mLoginPasswordScrollview;

    @Bind(R.id.login_password_linear_done)
    LinearLayout mLoginPasswordLinearDone;

    @Bind(R.id.login_password)
    PasswordEditText mLoginPassword;

    @Bind(R.id.login_phone_tips)
    TextView mLoginPhoneTips;

    @Bind(R.id.login_forget)
    TextView mLoginForget;

    @Bind(R.id.login_password_button)
    Button mLoginPasswordBtn;

    /**
     * Starts false but becomes true during onCreate, because setup always shows the phone step
     * first.
     */
    private boolean isPhoneStep = false;
    private String phoneNumber;
    //是否从忘记手势密码入口进入
    boolean isFromForgetPassword;
    /**
     * The progress text shown while a request runs; updateHint switches it when the step changes.
     */
    private String loadingHint = "";

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Does nothing unless the context is an Activity, since only an Activity can receive a result.
     */
    public static void startForResult(Context context, int requestcode) {
        if (context instanceof Activity) {
            Intent intent = new Intent(context, LoginActivity.class);
            ((Activity) context).startActivityForResult(intent, requestcode);
        }
    }

    /**
     * The extra key must match the one read in readIntentExtras.
     */
    public static void startWithForgetFlag(Context activity, boolean withForgetPassword) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("mIsFromForgetGesturePassword", withForgetPassword);
        activity.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_login);
        ButterKnife.bind(this);

        // Stored user preferences are cleared each time the screen is created, before the last
        // phone number is read back at the end of setup.
        UserPrefs.clearUserPrefs();
        readIntentExtras();

        createLoadingDialog();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            isFromForgetPassword = intent.getBooleanExtra("mIsFromForgetGesturePassword", false);
        }
    }

    private void createLoadingDialog() {

        // Sets the title and cancel text, then shows the phone step, which also fixes which
        // title-bar side is visible.
        createSecondaryDialog();

        createGuideOverlay();
        mLoginNext.setOnClickListener(this);
        mLoginForget.setOnClickListener(this);
        mLoginPasswordBtn.setOnClickListener(this);
        // Limits the phone number to 11 characters, the same length requestPhoneCheck requires
        // before it sends anything.
        CharTypeChecker.limitInput(this, mLoginPhone.getEditText(), 11, null);
        mLoginPhone.addTextWatcher(new LoginPhoneWatcher(this));
        mLoginPhone.setOnClearListener(new LoginToastDismissListener(this));
        mLoginPassword.getEditText().setOnTouchListener(new LoginTouchListener(this));
        CharTypeChecker.limitInput(this, mLoginPassword.getEditText(), 20, null);
        EditTextSelectionUtils.disableTextSelection(mLoginPassword.getEditText());
        mLoginPassword.addTextChangedListener(new LoginPasswordWatcher(this));
        // Prefills the last phone number, if one is stored, and puts the cursor at its end.
        String phone = UserPrefs.getLastUserPhone();
        if (!TextUtils.isEmpty(phone)) {
            mLoginPhone.setText(phone);
            mLoginPhone.setSelection(phone.length());
        }
    }

    private void createSecondaryDialog() {
        setTitle(R.string.login_title_phone);
        setLeftText(getString(R.string.cancel));
    }

    @Override
    protected void exitPage() {
        onShareReady();
    }

    /**
     * Covers three cases: hiding plays a fade-out; showing a hidden toast clears its text, makes
     * it visible and fades it in; and when the toast is already shown, its text is refreshed from
     * the current phone input.
     */
    void updatePhoneError(boolean show) {
        if (!show) {
            Animation animationHide = AnimationUtils.loadAnimation(this, R.anim.my_alpha_action);
            animationHide.setAnimationListener(new LoginToastHideAnimationListener(this));
            mLoginToastPhone.startAnimation(animationHide);
        } else if (!mLoginToastPhone.isShown()) {
            mLoginToastPhone.setText(null);
            mLoginToastPhone.setVisibility(View.VISIBLE);
            Animation animationShow = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
            animationShow.setAnimationListener(new LoginPhoneAnimationListener(this));
            mLoginToastPhone.startAnimation(animationShow);
        } else {
            setPhoneText(mLoginToastPhone, mLoginPhone.getEditText().getText()
                    .toString());
        }
    }

    /**
     * Writes the text with spaces inserted by CommonUtils.insertSeparators, and skips the update
     * when the view already holds exactly the given string.
     */
    void setPhoneText(TextView v, String text) {
        if (!TextUtils.equals(v.getText().toString(), text)) {
            v.setText(CommonUtils.insertSeparators(text, ' '));
        }
    }

    private void createGuideOverlay() {
        mLoginPhoneLinear.setVisibility(View.VISIBLE);
        mLoginToastPhone.setVisibility(View.GONE);
        mLoginPasswordLinear.setVisibility(View.GONE);
        mLoginPasswordLinearDone.setVisibility(View.GONE);
        isPhoneStep = true;
        updateTitle(getString(R.string.login_title_phone));
        updateHint(false);
    }

    /**
     * The phone number is shown masked, and the password field is emptied, so each visit starts
     * with a blank password.
     */
    private void showPasswordStep() {
        mLoginPhoneLinear.setVisibility(View.GONE);
        mLoginToastPhone.setText("");
        mLoginToastPhone.setVisibility(View.GONE);
        mLoginPasswordLinear.setVisibility(View.VISIBLE);
        mLoginPasswordLinearDone.setVisibility(View.VISIBLE);
        mLoginPhoneTips.setText(CommonUtils.maskPhoneNumber(phoneNumber));
        mLoginPassword.setText(null);
        mLoginPassword.clear();
        isPhoneStep = false;
        updateTitle(getString(R.string.login_title_password));
        updateHint(true);
    }

    private void updateTitle(String title) {
        setTitleText(title);
        // The step is detected by comparing the title with the password-step title: the password
        // step shows the right text and hides the left cancel, and the phone step does the
        // reverse.
        if (TextUtils.equals(title, getString(R.string.login_title_password))) {
            setRightTextVisible(View.VISIBLE);
            setLeftTextVisible(View.GONE);
        } else {
            setRightTextVisible(View.GONE);
            setLeftTextVisible(View.VISIBLE);
        }
    }

    private void updateHint(boolean password) {
        if (password) {
            loadingHint = getString(R.string.hint_verifying);
        } else {
            loadingHint = getString(R.string.hint_checking);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_next:
                requestPhoneCheck();
                break;
            case R.id.login_password_button:
                loginWithPassword();
                break;
            case R.id.login_forget:
                goForgetPassword();
                break;

        }
    }

    /**
     * An empty number does nothing, and a number shorter than 11 shows a toast; for example,
     * "1380013" (7 characters) gets the toast. Only an 11-character number is stored in
     * phoneNumber and sent.
     */
    private void requestPhoneCheck() {
        if (mLoginPhone != null) {
            phoneNumber = mLoginPhone.getText().toString();
            if (!TextUtils.isEmpty(phoneNumber)) {
                if (phoneNumber.length() < 11) {
                    //不到11位提醒用户输入完整的手机号码
                    ToastUtil.getInstance().showToast(R.string.toast_login_phone_error);
                } else {
                    showSecondaryTip(MessageType.MsgDot, loadingHint);
                    subscription = RetrofitManager.getInstance(this).getGroupService().checkPhoneNumber(phoneNumber, new LoginPhoneCheckCallback(this));
                }
            }
        }
    }

    /**
     * Posts a LoginScrollRunnable on the password view, to run 300 ms later.
     */
    final void showKeyboardDelayed() {
        mLoginPassword.postDelayed(new LoginScrollRunnable(this), 300);
    }

    private void goForgetPassword() {
        // Request code 17 is the one onActivityResult checks for the reset result.
        ForgetPasswordActivity.start(this, mLoginPhone.getText().toString(), 17);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. For code 17, a true "retrievePassword" flag clears the
        // password field. For code 18 (registration), the screen closes with result 20 through
        // super.finish, which skips the logged-out broadcast and result 36.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 17:
                    if (data != null && data.getBooleanExtra("retrievePassword", false)) {
                        mLoginPassword.clear();
                    }
                    break;
                case 18:
                    setResult(20);
                    super.finish();
                    break;
            }
        }
    }

    /**
     * Sends the phoneNumber captured at the phone check, not the current text of the phone field;
     * an empty password sends nothing.
     */
    private void loginWithPassword() {
        String password = mLoginPassword.getText().toString();
        if (!TextUtils.isEmpty(password)) {
            showTipWithMessage(MessageType.Msg, loadingHint);
            subscription = RetrofitManager.getInstance(this).getGroupService().login(phoneNumber, password, new LoginResponseCallback(this));
        }
    }

    /**
     * @parms：PhoneNumberCheckDataBean - 服务器返回的用户存在与否的信息。1 表示存在；其他表示不存在
     * @return：void
     * @description：手机号已存在时进入密码输入，否则进入注册页面
     */
    void onPhoneChecked(PhoneNumberCheckDataBean resultBean) {

        // A phoneExist value of "1" means the account exists; any other value, including null,
        // leads to registration.
        if (TextUtils.equals(resultBean.getResultData().getPhoneExist(), "1")) {
            showPasswordStep();
        } else {
            RegisterActivity.startForResult(this, phoneNumber, 18);
        }
    }

    /**
     * @parms：LoginDataBean - 接口返回的bean
     * @return：void
     * @description：保存登录用户信息并关闭页面
     */
    void onLoginSuccess(LoginDataBean resultBean) {
        // Sets the login state and saves the user info, last user name and cookie before
        // broadcasting, so listeners see the stored data.
        MyApplication.setLoginState(true);
        UserInfoDataBean.saveUserInfoToSP(resultBean.getResultData());

        // 保存最后一次登录帐号
        UserPrefs.setLastLoginUserName(resultBean.getResultData().getUserName());

        // sync Cookie
        BaseWebActivity.syncLoginCookie(this, resultBean.getResultData().getPhone());

        //通知登陆的广播
        setLoggedIn();
        setResult(20);
        // Calls super.finish to bypass this class's finish override, which would send a logged-out
        // broadcast and replace result 20 with 36.
        super.finish();
    }

    @Override
    public void finish() {
        // Every close that does not go through super.finish broadcasts logged-out and reports
        // result 36.
        LoginBroadcast.sendLoginBroadcast(this, false);
        setResult(36);
        super.finish();
    }

    private void setLoggedIn() {
        LoginBroadcast.sendLoginBroadcast(this, true);
    }

    @Override
    public void onShareReady() {
        super.onShareReady();
        // On the phone step, the screen closes; on the password step, it returns to the phone
        // step.
        if (isPhoneStep) {
            finish();
        } else {
            createGuideOverlay();
        }
    }

    @Override
    public boolean shouldTrackGestureLock() {
        return false;
    }
}
