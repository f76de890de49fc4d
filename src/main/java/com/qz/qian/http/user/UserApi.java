/*
 * Retrofit description of the account endpoints: notices, phone check, login, password reset,
 * registration, feedback, promotion reporting and the two SMS code requests. Each is a
 * form-encoded POST that returns an RxJava Observable. The phone number travels as userName for
 * login and the phone check, but as phone everywhere else.
 */
package com.qz.qian.http.user;

import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.LoginDataBean;
import com.qz.qian.http.bean.NoticeMessageListDataBean;
import com.qz.qian.http.bean.PhoneNumberCheckDataBean;
import com.qz.qian.http.bean.RegisterDataBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface UserApi {
    /**
     * 获取公告列表
     */
    @FormUrlEncoded
    @POST("/api/user/notice.html")
    Observable<NoticeMessageListDataBean> getNoticeList(
            @Field("currentPage") int currentPage,
            @Field("pernum") int pernum
    );

    /**
     * 手机号码检查
     */
    @FormUrlEncoded
    @POST("/api/user/phoneCheck.html")
    Observable<PhoneNumberCheckDataBean> checkPhoneNumber(@Field("userName") String phone);

    /**
     * 密码登录
     */
    @FormUrlEncoded
    @POST("/api/user/login.html")
    Observable<LoginDataBean> login(@Field("userName") String phone, @Field("password") String password);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("/api/user/findLoginPwd.html")
    Observable<HttpBeanBase> resetPassword(@Field("phone") String phone, @Field("password") String pwd, @Field("phoneCode") String smsCode);

    /**
     * 注册新账号
     */
    @FormUrlEncoded
    @POST("/api/user/newRegister.html")
    Observable<RegisterDataBean> register(@Field("idfa") String idfa,
                                             @Field("phone") String phone,
                                             @Field("password") String pwd,
                                             @Field("phoneCode") String smsCode,
                                             @Field("invite") String inviteCode);

    /**
     * 提交反馈
     */
    @FormUrlEncoded
    @POST("/api/user/feedback.html")
    Observable<HttpBeanBase> submitFeedback(@Field("opinion") String opinion);

    /**
     * Sends a device identifier and a source string, with no token or phone number.
     */
    @FormUrlEncoded
    @POST("/api/user/promotionStat.html")
    Observable<HttpBeanBase> reportPromotion(@Field("idfa") String idfa, @Field("source") String source);

    /**
     * Takes only the phone number and no token, the same as sendRegisterCode.
     */
    @FormUrlEncoded
    @POST("/api/user/resetPwdPhoneCode.html")
    Observable<HttpBeanBase> sendResetPwdCode(@Field("phone") String phone);

    /**
     * Registration counterpart of sendResetPwdCode, posted to a different path.
     */
    @FormUrlEncoded
    @POST("/api/user/regPhoneCode.html")
    Observable<HttpBeanBase> sendRegisterCode(@Field("phone") String phone);
}
