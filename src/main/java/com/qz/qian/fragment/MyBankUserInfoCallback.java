/*
 * Passes the user-info response, together with the time its request was made, to
 * MyBankFragment.onUserInfoLoaded. On failure it hides the loading bar (8 is View.GONE) and sets
 * needsRefresh.
 */
package com.qz.qian.fragment;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.GetUserInfoDataBean;
import com.qz.qian.http.bean.HttpBeanBase;

class MyBankUserInfoCallback implements ResultCallback {

    final MyBankFragment fragment;
    final long requestTime;

    MyBankUserInfoCallback(MyBankFragment fragment, long requestTime) {
        this.fragment = fragment;
        this.requestTime = requestTime;
    }

    @Override
    public void onSuccess(HttpBeanBase data) {
        // The cast assumes the success bean is a GetUserInfoDataBean; any other type throws
        // ClassCastException.
        handleUserInfo((GetUserInfoDataBean) data);
    }

    public void handleUserInfo(GetUserInfoDataBean data) {
        this.fragment.onUserInfoLoaded(data, this.requestTime);
    }

    @Override
    public void onFailure(HttpBeanBase baseBean) {
        this.fragment.loadingBar.setVisibility(8);
        this.fragment.needsRefresh = true;
    }
}
