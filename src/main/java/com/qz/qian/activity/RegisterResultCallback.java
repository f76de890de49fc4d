/*
 * Completes registration. On success it saves the returned user info, syncs the login cookie for
 * the phone, toasts success and clears any gesture lock. It then reports RESULT_OK, initializes
 * the app context and finishes. On failure it only hides dialogs.
 */
package com.qz.qian.activity;

import android.app.Activity;

import com.qz.qian.R;
import com.qz.qian.gestruelock.LockManager;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.RegisterDataBean;
import com.qz.qian.http.bean.UserInfoDataBean;
import com.qz.qian.utils.ToastUtil;

class RegisterResultCallback implements ResultCallback {

    final RegisterActivity activity;

    RegisterResultCallback(final RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBeanBase resultBean) {
        handleRegisterResult((RegisterDataBean) resultBean);
    }

    public void handleRegisterResult(RegisterDataBean dataBean) {
        activity.hideAllDialogs();
        // 存储用户信息
        UserInfoDataBean.saveUserInfoToSP(dataBean.getResultData());
        // Uses the phone from the same result data that was just saved.
        BaseWebActivity.syncLoginCookie(activity, dataBean.getResultData().getPhone());

        ToastUtil.getInstance().showToast(R.string.register_success);
        LockManager.clearGestureLock(activity);
        // Set before finish() so the calling activity receives RESULT_OK in onActivityResult.
        activity.setResult(Activity.RESULT_OK);
        activity.initAppContext();
        activity.finish();
    }

    @Override
    public void onFailure(HttpBeanBase resultBean) {
        activity.hideAllDialogs();
    }
}
