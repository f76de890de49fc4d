/*
 * Screen for changing the payment password: the user enters a password in a text field and a new
 * pay password on the in-app NumberKeyBoard, shown in PayPasswordInputView. Keyboard events store
 * the input view's string in payPassword and rerun isFormValid, which sets the confirm button,
 * while a PayPasswordWatcher watches the text field. submit sends both values through
 * RetrofitManager's modifyPayPwd with a callback holding this fragment, and onDestroyView unbinds
 * the views and unsubscribes the request. The host must be a PasswordActivity for handleBack.
 */
package com.qz.qian.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.activity.PasswordActivity;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.utils.KeyboardUtils;
import com.qz.qian.widgets.KeyboardListener;
import com.qz.qian.widgets.NumberKeyBoard;
import com.qz.qian.widgets.PayPasswordInputView;

import rx.Subscription;

public class ModifyPayPasswordFragment extends BaseFragment implements View.OnClickListener, KeyboardListener {

    @Bind(R.id.edt_pwd_log)
    EditText mPwdEditText;

    @Bind(R.id.edt_pwd_trd_igl)
    PayPasswordInputView mInputView;

    @Bind(R.id.bt_update_tpwd)
    Button mSureButton;

    @Bind(R.id.number_key_board_tpwd)
    NumberKeyBoard mNumberKeyBoard;

    private Subscription subscription;

    private String payPassword = "";// 当前输入的密码

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_modify_tpwd,
                container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the watcher and listeners are attached again each time the
        // fragment returns.
        initViews();
    }

    /**
     * 初始化控件、方法
     */
    private void initViews() {

        bindListeners();

        PayPasswordWatcher watcher = new PayPasswordWatcher(this);
        mPwdEditText.addTextChangedListener(watcher);

        mNumberKeyBoard.setOnItemClickCallback(this);

    }

    /**
     * 绑定事件监听
     */
    private void bindListeners() {

        mInputView.setBorderDrawables(R.drawable.bg_input,
                R.drawable.bg_input_active);

        mInputView.setOnClickListener(this);
        mInputView
                .setOnFocusChangeListener(new ModifyPayPasswordFocusListener(this));
        mSureButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edt_pwd_trd_igl:
                mNumberKeyBoard.showKeyboard();
                break;
            case R.id.bt_update_tpwd:
                submit();
                break;
            default:
                break;
        }
    }

    // Activity back on pressed handler
    public void handleBack() {
        // A back press first closes the custom keyboard; only when it is hidden is a failed result
        // sent to the PasswordActivity host.
        if (mNumberKeyBoard.isKeyboardShown()) {
            mNumberKeyBoard.hideKeyboard();
        } else {
            ((PasswordActivity) getActivity()).onPasswordResult(false);
        }
    }

    /**
     * 确定提交修改
     */
    private void submit() {
        // Closes the system keyboard that the text field may have opened before the loading
        // indicator appears.
        KeyboardUtils.hideSoftInput(this.getActivity());
        // No checks are made here; submission relies on isFormValid having enabled the button, and
        // the loading indicator is left shown.
        String pwd = mPwdEditText.getText().toString();
        String newPassword = this.payPassword;
        showLoading();
        subscription = RetrofitManager
                .getInstance(this.getActivity())
                .getDeviceService()
                .modifyPayPwd(pwd, newPassword,
                        new ModifyPayPasswordHttpCallback(
                                this));
    }

    /**
     * 此处验证表单情况，修改sureBtn按钮状态，并未与POST相关
     */
    final boolean isFormValid() {
        String password = this.payPassword;
        // Returns true once the pay password is complete, even if the button stays off because the
        // text field is empty.
        boolean isPwdValid = mInputView.isComplete(password);
        if (isPwdValid) {
            String pwd = mPwdEditText.getText().toString();
            // The text field only has to be non-empty; it is neither trimmed nor length-checked.
            if (TextUtils.isEmpty(pwd))
                mSureButton.setEnabled(false);
            else {
                mSureButton.setEnabled(true);
            }
            return true;
        } else {
            mSureButton.setEnabled(false);
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

    @Override
    public void onClear() {
        // Each keyboard event takes the input view's new content as the whole password, so
        // payPassword matches the string the input view returns.
        this.payPassword = mInputView.clearInput();
        isFormValid();
    }

    @Override
    public void onKeyInput(String key) {
        this.payPassword = mInputView.appendDigit(key);
        isFormValid();
    }

    @Override
    public void onDelete() {
        this.payPassword = mInputView.deleteLast();
        isFormValid();
    }
}
