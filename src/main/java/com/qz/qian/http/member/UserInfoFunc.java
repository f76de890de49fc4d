package com.qz.qian.http.member;

import android.text.TextUtils;

import com.qz.qian.http.bean.GetUserInfoDataBean;
import com.qz.qian.http.bean.HttpBeanBase;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.functions.Func1;
import rx.Observable;

// Continues with the user info request when the result code is "1", otherwise fails with the response
class UserInfoFunc implements Func1<HttpBeanBase, Observable<GetUserInfoDataBean>> {
    final MemberApi owner;

    UserInfoFunc(MemberApi owner) {
        this.owner = owner;
    }

    /**
     * A null bean, or any code other than "1" including a null one, takes the failure path.
     */
    public Observable<GetUserInfoDataBean> call(HttpBeanBase resultBean) {
        if (resultBean != null && TextUtils.equals("1", resultBean.getResultCode())) {
            // This is null when no oauth token is stored.
            return owner.buildUserInfoRequest();
        }
        // Response.success wraps the bean as a 200 body, so the exception carries both the bean
        // and code 200.
        return Observable.error(new HttpException(Response.success(resultBean)));
    }
}
