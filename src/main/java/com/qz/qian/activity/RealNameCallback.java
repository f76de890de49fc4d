/*
 * Completes real-name verification. On success it saves the user's status, toasts success and,
 * when the pay password flag differs from the set value, opens the set-pay-password screen with
 * the scene and the intent's "data" parcel; it then closes. On failure it clears the stored real
 * status.
 */
package com.qz.qian.activity;

import android.text.TextUtils;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.BorrowBaseBean;
import com.qz.qian.http.bean.GetUserInfoDataBean;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.ToastUtil;

class RealNameCallback implements ResultCallback {

    final RealNameActivity activity;

    RealNameCallback(final RealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBeanBase resultBean) {
        final GetUserInfoDataBean userInfoDataBean = (GetUserInfoDataBean) resultBean;
        handleUserInfo(userInfoDataBean);
    }

    public void handleUserInfo(GetUserInfoDataBean userInfoDataBean) {
        activity.hideLoading();
        userInfoDataBean.getResultData().saveUserStatusInfo();
        ToastUtil.getInstance().showToast("实名认证成功");
        if (!TextUtils.equals(UserPrefs.payPwdSetValue, UserPrefs.getPayPwdFlag())) {
            // The "data" extra is forwarded as it is; getParcelableExtra gives null when the
            // caller put none.
            final BorrowBaseBean bean = activity.getIntent().getParcelableExtra("data");
            PasswordActivity.start(activity, PasswordOperation.SET_PAY_PWD, activity.payScene, bean);
        }
        activity.finish();
    }

    @Override
    public void onFailure(HttpBeanBase resultBean) {
        activity.hideLoading();
        UserPrefs.setRealStatus("");
    }
}
