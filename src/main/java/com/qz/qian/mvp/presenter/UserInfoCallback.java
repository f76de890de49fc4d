/*
 * Receives the user info response for UserInfoPresenter and saves it through the presenter's
 * model; a failure is ignored and leaves the stored info unchanged.
 */
package com.qz.qian.mvp.presenter;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.GetUserInfoDataBean;
import com.qz.qian.http.bean.HttpBeanBase;

class UserInfoCallback implements ResultCallback {

    final UserInfoPresenter presenter;

    UserInfoCallback(UserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(HttpBeanBase httpBeanBase) {
        onUserInfoLoaded((GetUserInfoDataBean) httpBeanBase);
    }

    @Override
    public void onFailure(HttpBeanBase httpBeanBase) {

    }

    public void onUserInfoLoaded(GetUserInfoDataBean data) {
        // The success bean must carry result data, since saveUserInfo dereferences it.
        presenter.model.saveUserInfo(data);
    }

}
