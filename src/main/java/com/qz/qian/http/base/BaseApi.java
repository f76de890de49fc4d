/*
 * Sends every API call of its subclasses through request, which checks connectivity, then runs the
 * Retrofit observable on an IO thread and delivers results on the main thread through a
 * ResponseSubscriber that wraps the caller's callback. The context is one static field shared by
 * all subclasses, so whichever API last set it supplies the context for every later request.
 */
package com.qz.qian.http.base;

import android.content.Context;

import com.qz.qian.MyApplication;
import com.qz.qian.R;
import com.qz.qian.http.ResponseSubscriber;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.DigestUtils;
import com.qz.qian.utils.NetworkType;
import com.qz.qian.utils.ToastUtil;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseApi {

    protected static Context context;

    protected BaseApi(Context context) {
        super();
        BaseApi.context = context;
    }

    /**
     * 统一处理http请求
     * 
     * @param observable
     * @param callback
     */
    protected Subscription request(Observable<?> observable,
            ResultCallback<?> callback) {
        // Stays null when offline or when the observable is null, so callers can get null back
        // instead of a handle they can unsubscribe.
        Subscription subscription = null;

        if (null == context) { // 上下文为空时使用Application的上下文
            context = MyApplication.getInstance().getApplicationContext();
        }

        // 无网络怎提示并回调callback
        if (CommonUtils.getNetworkType(context) == NetworkType.OFFLINE) {
            ToastUtil.getInstance().showToast(
                    context.getString(R.string.warn_no_internet));
            if (callback != null) {
                // When offline no request is made; the failure callback gets a null argument, and
                // only if a callback was passed. With a null observable while online, nothing at
                // all is called.
                callback.onFailure(null);
            }
        } else {
            if (null != observable) {
                subscription = observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResponseSubscriber(context, callback));
            }
        }

        return subscription;
    }

    /*
     * 密码加密
     */
    protected String encrypt(String password) {
        // Sends the value returned by DigestUtils.digestUtf8, using UTF-8 text, in place of the
        // password as typed.
        return DigestUtils.digestUtf8(password);
    }
}
