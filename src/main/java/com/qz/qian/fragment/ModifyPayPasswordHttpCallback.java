/*
 * Handles the server reply to a pay-password change. A failure only hides the loading indicator. A
 * success shows a confirmation toast, records the pay password as set in UserPrefs and closes the
 * host activity.
 */
package com.qz.qian.fragment;

import com.qz.qian.R;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.ToastUtil;

class ModifyPayPasswordHttpCallback implements ResultCallback {

    final ModifyPayPasswordFragment fragment;

    ModifyPayPasswordHttpCallback(ModifyPayPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBeanBase data) {
        // When the fragment is detached nothing is updated here, not even the UserPrefs flag.
        if (this.fragment.getActivity() != null) {
            this.fragment.hideLoading();
            String desc = this.fragment.getString(R.string.trade_password_modify_success);
            ToastUtil.getInstance().showToast(desc);
            UserPrefs.setPayPwdFlag(UserPrefs.payPwdSetValue);
            this.fragment.getActivity().finish();
        }
    }

    @Override
    public void onFailure(HttpBeanBase baseBean) {
        this.fragment.hideLoading();
    }
}
