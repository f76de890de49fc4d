/*
 * Handles the reply to the forget-pay-password request for ForgetPayPasswordFragment. On success
 * it stops the loading view, shows the reset toast, marks the pay password as set and reports back
 * to the host activity.
 */
package com.qz.qian.fragment;

import com.qz.qian.R;
import com.qz.qian.activity.PasswordActivity;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.ToastUtil;

/**
 * Result of the forget-pay-password request.
 */
class ForgetPayPasswordResultCallback implements ResultCallback {

    final ForgetPayPasswordFragment fragment;

    ForgetPayPasswordResultCallback(ForgetPayPasswordFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The cast below needs the host to be a PasswordActivity; any other host throws
     * ClassCastException.
     */
    @Override
    public void onSuccess(HttpBeanBase data) {
        // Skipped if the fragment has no activity.
        if (this.fragment.getActivity() != null) {
            this.fragment.hideLoading();
            String desc = this.fragment.getString(R.string.trade_password_reset_success);
            ToastUtil.getInstance().showToast(desc);
            // Records locally that a pay password now exists before handing the result back.
            UserPrefs.setPayPwdFlag(UserPrefs.payPwdSetValue);
            ((PasswordActivity) this.fragment.getActivity()).onPasswordResult(false);
        }
    }

    @Override
    public void onFailure(HttpBeanBase baseBean) {
        // On failure only the loading view is removed; no message is shown here.
        this.fragment.hideLoading();
    }
}
