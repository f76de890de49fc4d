/*
 * Handles the reply to setting a pay password. Success hides loading, shows a toast, records the
 * set flag in UserPrefs and reports true to the hosting PasswordActivity. Failure only hides
 * loading.
 */
package com.qz.qian.fragment;

import com.qz.qian.R;
import com.qz.qian.activity.PasswordActivity;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.ToastUtil;

class SetPayPasswordCallback implements ResultCallback {
    final SetPayPasswordFragment fragment;

    SetPayPasswordCallback(SetPayPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBeanBase result) {
        // The success steps run only while the fragment is attached. The host activity is cast to
        // PasswordActivity to report the result, so it has to be one.
        if (fragment.getActivity() != null) {
            fragment.hideLoading();
            String msg = fragment.getString(R.string.pay_pwd_added_success);
            ToastUtil.getInstance().showToast(msg);
            // 设置支付密码成功
            UserPrefs.setPayPwdFlag(UserPrefs.payPwdSetValue);
            ((PasswordActivity) fragment.getActivity()).onPasswordResult(true);
        }
    }

    @Override
    public void onFailure(HttpBeanBase result) {
        fragment.hideLoading();
    }

}
