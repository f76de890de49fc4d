/*
 * Screen for changing the login password from the old password and a new one typed twice. One text
 * watcher is shared by all three fields, and isFormValid enables the button once every field is
 * filled and both new passwords have 8 to 20 characters, returning whether they also match.
 * CharTypeChecker caps both new fields at 20 characters with tip callbacks. submit either sends
 * modifyLoginPassword through RetrofitManager or explains the problem in a toast.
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
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.utils.CharTypeChecker;
import com.qz.qian.utils.EditTextSelectionUtils;
import com.qz.qian.utils.ToastUtil;

import rx.Subscription;

public class ModifyLoginPasswordFragment extends BaseFragment implements
        View.OnClickListener {

    @Bind(R.id.edt_pwd_old)
    EditText mOldEditText;

    @Bind(R.id.edt_pwd_new1)
    EditText mNewEditText1;

    @Bind(R.id.edt_pwd_new2)
    EditText mNewEditText2;

    @Bind(R.id.bt_update)
    Button mSureButton;

    private static final String TAG = ModifyLoginPasswordFragment.class.getSimpleName();
    private Subscription subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_modify_pwd,
                container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return adds the shared watcher to the three fields again
        // and reapplies the input limits.
        initView();
    }

    /**
     * 初始化控件、方法
     */
    private void initView() {
        bindListeners();
    }

    /**
     * 绑定事件监听
     */
    private void bindListeners() {
        mSureButton.setOnClickListener(this);
        ModifyLoginPasswordTextWatcher textWatcher = new ModifyLoginPasswordTextWatcher(
                this);
        mOldEditText.addTextChangedListener(textWatcher);
        // Both new-password fields get the same 20-character cap, matching the upper bound checked
        // in isFormValid and submit.
        CharTypeChecker.limitInput(this.getActivity(),
                mNewEditText1, 20,
                new ModifyLoginPasswordTipCallback(this), null);
        EditTextSelectionUtils.disableTextSelection(mNewEditText1);
        mNewEditText1.addTextChangedListener(textWatcher);
        CharTypeChecker.limitInput(this.getActivity(),
                mNewEditText2, 20,
                new ModifyLoginPasswordConfirmTipCallback(this), null);
        EditTextSelectionUtils.disableTextSelection(mNewEditText2);
        mNewEditText2.addTextChangedListener(textWatcher);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_update:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * 表单验证
     *
     * @return 表单验证是否通过
     */
    final boolean isFormValid() {
        // The old password has no length rule, only non-emptiness, and none of the fields is
        // trimmed.
        String old = mOldEditText.getText().toString();
        String newPwd1 = mNewEditText1.getText().toString();
        String newPwd2 = mNewEditText2.getText().toString();
        // The button is enabled on length alone, even when the two new passwords differ, so submit
        // can still run and show the mismatch toast; for example "abcdefgh" and "abcdefgi" enable
        // the button but return false.
        if (TextUtils.isEmpty(old) || TextUtils.isEmpty(newPwd1)
                || TextUtils.isEmpty(newPwd2) || newPwd1.length() < 8
                || newPwd1.length() > 20 || newPwd2.length() < 8
                || newPwd2.length() > 20) {
            mSureButton.setEnabled(false);
        } else {
            mSureButton.setEnabled(true);
            if (newPwd1.length() >= 8 && newPwd1.length() <= 20
                    && newPwd2.length() >= 8
                    && newPwd2.length() <= 20
                    && TextUtils.equals(newPwd1, newPwd2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 提交表单
     */
    private void submit() {

        String old = mOldEditText.getText().toString();
        String newPwd1 = mNewEditText1.getText().toString();
        String newPwd2 = mNewEditText2.getText().toString();

        // isFormValid also refreshes the button state before the request or toast is chosen.
        if (isFormValid()) {
            showLoading();
            subscription = RetrofitManager
                    .getInstance(this.getActivity())
                    .getDeviceService()
                    .modifyLoginPassword(old, newPwd1, newPwd2,
                            new ModifyLoginPasswordHttpCallback(
                                    this));
        } else if (newPwd1.length() < 8 || newPwd1.length() > 20
                || newPwd2.length() < 8 || newPwd2.length() > 20) {
            // Length problems are reported before a mismatch: "abc" against "abcdefgh" shows the
            // length tip, not the mismatch tip.
            ToastUtil.getInstance().showToast(
                    getString(R.string.tip_pwd_length));
        } else if (!TextUtils.equals(newPwd1, newPwd2)) {
            // Reached only for lengths within 8 to 20 that differ; an empty old password with
            // valid, equal new ones matches no branch and shows nothing.
            ToastUtil.getInstance().showToast(
                    getString(R.string.tip_pwd_mismatch));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }
}
