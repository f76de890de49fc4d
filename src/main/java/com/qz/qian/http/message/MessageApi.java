/*
 * Retrofit description of the message endpoints. Each method is a form-encoded POST whose
 * annotated parameters become form fields, and it returns an RxJava Observable that sends nothing
 * until it is subscribed. The leading slash makes each path resolve from the host root of the base
 * URL.
 */
package com.qz.qian.http.message;

import com.qz.qian.http.bean.CheckIdentityDataBean;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.NoticeMessageListDataBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface MessageApi {

    /**
     * 获取消息列表
     */
    @FormUrlEncoded
    @POST("/api/message/msg.html")
    Observable<NoticeMessageListDataBean> getMessageList(
            @Field("oauthToken") String oauthToken,
            @Field("currentPage") int currentPage,
            @Field("pernum") int pernum
    );

    /**
     * 消息已读操作
     */
    @FormUrlEncoded
    @POST("/api/message/readMsg.html")
    Observable<HttpBeanBase> markMessageRead(
            @Field("oauthToken") String oauthToken,
            @Field("msgId") String msgId,
            @Field("readAll") int readAll
    );

    /**
     * Sends the token together with an identity card number, the real name and an SMS code.
     */
    @FormUrlEncoded
    @POST("/api/member/checkIdentity.html")
    Observable<CheckIdentityDataBean> checkIdentity(
            @Field("oauthToken") String oauthToken,
            @Field("cardId") String cardId,
            @Field("realName") String realName,
            @Field("phoneCode") String phoneCode
    );

}
