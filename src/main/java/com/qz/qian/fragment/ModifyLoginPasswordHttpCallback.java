/*
 * Handles the server reply to a login-password change for ModifyLoginPasswordFragment. A failure
 * only hides the loading indicator, while a success also shows a confirmation toast and reports
 * back to the host PasswordActivity.
 */
package com.qz.qian.fragment;

import com.qz.qian.R;
import com.qz.qian.activity.PasswordActivity;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.utils.ToastUtil;

class ModifyLoginPasswordHttpCallback implements ResultCallback {

    final ModifyLoginPasswordFragment fragment;

    ModifyLoginPasswordHttpCallback(ModifyLoginPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBeanBase data) {
        // Nothing happens when the fragment is no longer attached, because both getString and the
        // cast to PasswordActivity need a host activity.
        if (this.fragment.getActivity() != null) {
            this.fragment.hideLoading();
            String desc = this.fragment.getString(R.string.set_login_password_success);
            ToastUtil.getInstance().showToast(desc);
            ((PasswordActivity) this.fragment.getActivity()).onPasswordResult(false);
        }
    }

    @Override
    public void onFailure(HttpBeanBase baseBean) {
        this.fragment.hideLoading();
    }
}
