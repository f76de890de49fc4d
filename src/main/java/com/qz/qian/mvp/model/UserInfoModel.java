/*
 * Fetches the user's info over HTTP and persists the returned status data locally.
 */
package com.qz.qian.mvp.model;

import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.GetUserInfoDataBean;

import rx.Subscription;

public interface UserInfoModel {

    Subscription loadUserInfo(RetrofitManager httpClient, ResultCallback<GetUserInfoDataBean> callback);

    void saveUserInfo(GetUserInfoDataBean userInfoDataBean);

}
