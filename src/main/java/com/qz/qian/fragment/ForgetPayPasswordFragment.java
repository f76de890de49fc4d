/*
 * Screen for resetting the payment password: the user types a card number, requests a verification
 * code for the stored phone, which is shown only masked, and enters a new pay password on the
 * in-app NumberKeyBoard. Keyboard callbacks store what PayPasswordInputView returns in payPassword
 * and rerun isFormValid, which enables or disables the confirm button. requestVerifyCode and
 * submit start requests through RetrofitManager's device service with callback objects that hold
 * this fragment, and onDestroyView unbinds the views and unsubscribes the last request. The host
 * must be a PasswordActivity, which is told of a cancel through onPasswordResult(false).
 */
package com.qz.qian.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.activity.PasswordActivity;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.widgets.KeyboardListener;
import com.qz.qian.widgets.NumberKeyBoard;
import com.qz.qian.widgets.PayPasswordInputView;

import rx.Subscription;

public class ForgetPayPasswordFragment extends BaseFragment implements
        View.OnClickListener, KeyboardListener {

    @Bind(R.id.fd_cardno)
    EditText mCardEditText;

    @Bind(R.id.fd_phoneno)
    TextView mPhoneTextView;

    @Bind(R.id.fd_verify)
    EditText mVerifyEditText;

    @Bind(R.id.fd_getverify)
    TextView mVerifyTextView;

    @Bind(R.id.fd_passwd_igl)
    PayPasswordInputView mInputView;

    @Bind(R.id.fd_ok)
    Button mSureButton;

    @Bind(R.id.number_key_board)
    NumberKeyBoard mNumberKeyBoard;

    private static final String TAG = ForgetPayPasswordFragment.class
            .getSimpleName();

    /**
     * Mirrors the input view's content; after each keyboard event it is replaced with the returned
     * string, never edited in place.
     */
    private String payPassword = "";// 当前输入的密码

    Subscription subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_forget_pay_pwd,
                container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not once per created view, so the listeners and the keyboard
        // callback are set again each time the fragment comes back.
        initViews(getView());
    }

    /**
     * 初始化控件、方法
     */
    private void initViews(View rootView) {
        String curtPhone = UserPrefs.getPhone();
        String endStr = CommonUtils.maskString(curtPhone, 3, 4, "*");
        // Only the masked phone is displayed; sendFindPayPwdCode takes no phone argument from
        // here.
        mPhoneTextView.setText(endStr);
        bindListeners();
        mNumberKeyBoard.setOnItemClickCallback(this);
    }

    /**
     * 绑定事件监听
     */
    private void bindListeners() {
        mInputView.setBorderDrawables(R.drawable.bg_input,
                R.drawable.bg_input_active);
        mVerifyTextView.setOnClickListener(this);
        mInputView.setOnClickListener(this);
        mInputView
                .setOnFocusChangeListener(new ForgetPayPasswordFocusListener(
                        this));
        mSureButton.setOnClickListener(this);
        FormTextWatcher formWatcher = new FormTextWatcher(this);
        mCardEditText.addTextChangedListener(formWatcher);
        mVerifyEditText.addTextChangedListener(formWatcher);
    }

    @Override
    protected void loadData() {

    }

    // Activity back on pressed handler
    public void handleBack() {
        // The first back press only closes the custom keyboard; with the keyboard hidden, it
        // reports a failed result to the host, and the cast requires a PasswordActivity.
        if (mNumberKeyBoard.isKeyboardShown()) {
            mNumberKeyBoard.hideKeyboard();
        } else {
            ((PasswordActivity) getActivity()).onPasswordResult(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fd_passwd_igl:
                mNumberKeyBoard.showKeyboard();
                break;
            case R.id.fd_ok:
                submit();
                break;
            case R.id.fd_getverify:
                requestVerifyCode();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClear() {
        this.payPassword = mInputView.clearInput();
        isFormValid();
    }

    @Override
    public void onDelete() {
        this.payPassword = mInputView.deleteLast();
        isFormValid();
    }

    @Override
    public void onKeyInput(String key) {
        this.payPassword = mInputView.appendDigit(key);
        isFormValid();
    }

    /**
     * 根据表单更新确认按钮状态，返回密码是否输入完整
     */
    final boolean isFormValid() {
        String password = this.payPassword;
        // The return value means only that the pay password is complete: it can be true while the
        // button stays disabled because of the card or the code.
        boolean isPwdValid = mInputView.isComplete(password);
        if (isPwdValid) {
            String card = mCardEditText.getText().toString().trim();
            String verifyCode = mVerifyEditText.getText().toString().trim();
            // Card and code each need at least six characters after trimming, for example "123456"
            // passes while "12345" keeps the button off.
            if (TextUtils.isEmpty(card) || TextUtils.isEmpty(verifyCode)
                    || card.length() <= 5 || verifyCode.length() <= 5) {
                mSureButton.setEnabled(false);
            } else {
                mSureButton.setEnabled(true);
            }
            return true;
        } else {
            mSureButton.setEnabled(false);
        }
        return false;
    }

    /**
     * 本人验证，点击发送验证码
     */
    private void requestVerifyCode() {

        // Disabled at once so repeated taps do not send several codes; this method never turns it
        // back on.
        mVerifyTextView.setEnabled(false);

        subscription = RetrofitManager
                .getInstance(this.getActivity())
                .getDeviceService()
                .sendFindPayPwdCode(
                        new ForgetPayPasswordCallback(
                                this));
    }

    /**
     * 确认提交
     */
    private void submit() {

        String card = mCardEditText.getText().toString().trim();
        String verifyCode = mVerifyEditText.getText().toString().trim();
        String newPassword = this.payPassword;

        // Checks only emptiness and password completeness; the six-character minimum is enforced
        // through the button state that isFormValid sets.
        if (TextUtils.isEmpty(card) || TextUtils.isEmpty(verifyCode)
                || !mInputView.isComplete(newPassword)) {
            return;
        }

        // The loading indicator stays up after this method returns; nothing here hides it.
        showLoading();
        subscription = RetrofitManager
                .getInstance(this.getActivity())
                .getDeviceService()
                .findPayPwd(card, verifyCode,
                        newPassword,
                        new ForgetPayPasswordResultCallback(
                                this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null; unsubscribing next stops a still pending request
        // from being delivered.
        ButterKnife.unbind(this);
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

}
