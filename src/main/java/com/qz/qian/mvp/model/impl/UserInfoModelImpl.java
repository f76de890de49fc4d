/*
 * Fetches user info through the device service, and saves it by delegating to the response's own
 * result data.
 */
package com.qz.qian.mvp.model.impl;

import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.GetUserInfoDataBean;
import com.qz.qian.mvp.model.UserInfoModel;

import rx.Subscription;

public class UserInfoModelImpl implements UserInfoModel {

    @Override
    public void saveUserInfo(GetUserInfoDataBean userInfoDataBean) {
        // The bean and its result data must be non-null, or this throws a NullPointerException.
        userInfoDataBean.getResultData().saveUserStatusInfo();
    }

    @Override
    public Subscription loadUserInfo(RetrofitManager httpClient, ResultCallback<GetUserInfoDataBean> callback) {
        return httpClient.getDeviceService().getUserInfo(callback);
    }

}
