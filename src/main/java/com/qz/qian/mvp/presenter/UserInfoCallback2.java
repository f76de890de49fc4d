/*
 * Handles the user-info request sent by UserInfoPresenter2. On success it saves the bean through
 * the presenter's model and then has the presenter redraw from UserPrefs. Failure is ignored.
 */
package com.qz.qian.mvp.presenter;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.GetUserInfoDataBean;
import com.qz.qian.http.bean.HttpBeanBase;

class UserInfoCallback2 implements ResultCallback {
    final UserInfoPresenter2 presenter;

    UserInfoCallback2(UserInfoPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(HttpBeanBase bean) {
        handleUserInfo((GetUserInfoDataBean) bean);
    }

    public void handleUserInfo(GetUserInfoDataBean outputBean) {
        // The bean is saved first, then the view is redrawn from preferences.
        presenter.model.saveUserInfo(outputBean);
        presenter.loadUserInfo();
    }

    @Override
    public void onFailure(HttpBeanBase bean) {
    }
}
