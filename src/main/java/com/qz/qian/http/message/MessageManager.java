/*
 * Single shared holder of the MessageApi proxy. Each call adds the stored OAuth token, hands the
 * Observable and the callback to the inherited request method, and returns the resulting
 * Subscription.
 */
package com.qz.qian.http.message;

import android.content.Context;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.base.BaseApi;
import com.qz.qian.http.bean.CheckIdentityDataBean;
import com.qz.qian.http.bean.NoticeMessageListDataBean;
import com.qz.qian.prefs.UserPrefs;

import java.lang.ref.SoftReference;

import retrofit2.Retrofit;

import rx.Subscription;

public class MessageManager extends BaseApi {

    private MessageApi api;

    private static MessageManager instance;

    /**
     * Builds the instance on the first call only, so the Retrofit argument of any later call is
     * ignored, while every call replaces the shared context.
     */
    public static MessageManager getInstance(Context context, Retrofit retrofit) {
        if (instance == null) {
            instance = new SoftReference<MessageManager>(new MessageManager(context, retrofit)).get();
        }
        instance.context = context;
        return instance;
    }

    private MessageManager(Context context, Retrofit retrofit) {
        super(context);
        api = retrofit.create(MessageApi.class);
    }


    public Subscription getMessageList(int currentPage, ResultCallback<NoticeMessageListDataBean> callback) {
        // The page size is fixed at 20, and the token is read from UserPrefs on each call.
        return request(api.getMessageList(UserPrefs.getOauthToken(), currentPage, 20), callback);
    }

    /**
     * pid is sent as the cardId form field.
     */
    public Subscription checkIdentity(String pid, String realName, String phoneCode, ResultCallback<CheckIdentityDataBean> callback){
        return request(
                api.checkIdentity(
                        UserPrefs.getOauthToken(),
                        pid,
                        realName,
                        phoneCode
                ),callback);
    }

    /**
     * readAll is passed through unchanged, and the callback is a raw ResultCallback here.
     */
    public Subscription markMessageRead(String msgId, int readAll, ResultCallback callback){
        return request(api.markMessageRead(UserPrefs.getOauthToken(), msgId, readAll), callback);
    }
}
