/*
 * Declares the common endpoints as Retrofit form-encoded POSTs that return Observables, which
 * CommonApi hands to BaseApi.request to subscribe. Most send the token as oauthToken.
 * fetchStartPage sends only deviceToken, and sendVoiceCode sends a service field and a phone
 * instead.
 */
package com.qz.qian.http.base.common;

import com.qz.qian.http.bean.ActivityListDataBean;
import com.qz.qian.http.bean.BankTipsDataBean;
import com.qz.qian.http.bean.GetStartPageDataBean;
import com.qz.qian.http.bean.HomepageDataBean;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.MyBankNoticeListDataBean;
import com.qz.qian.http.bean.UpdateFileDataBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * checkUpdateJudge and checkForceUpdateJudge post to the same path with the same single field, so
 * their requests are identical. markNoticeRead sends its id under the lowercase key noticeid.
 * fetchActivities takes the page size as pernum, which CommonApi fixes at 20. sendSmsCode passes
 * type as an integer form value.
 */
public interface CommonService {

    /**
     * 获取启动页信息
     * 
     * @param deviceToken
     * @return
     */
    @FormUrlEncoded
    @POST("/api/common/getStartPage.html")
    Observable<GetStartPageDataBean> fetchStartPage(@Field("deviceToken") String deviceToken);

    /**
     * 获取首页信息
     * 
     * @param oauthToken
     * @return
     */
    @FormUrlEncoded
    @POST("/api/home.html")
    Observable<HomepageDataBean> fetchHomepage(@Field("oauthToken") String oauthToken);
    
    /**
     * 获取银行公告列表
     * 
     * @return
     */
    @FormUrlEncoded
    @POST("/api/common/publishUserNotice.html")
    Observable<MyBankNoticeListDataBean> fetchPublishedNotices(@Field("oauthToken") String oauthToken);

    /**
     * 标记已读公告
     * @param oauthToken
     * @param noticeId
     * @return
     */
    @FormUrlEncoded
    @POST("/api/common/updateUserNoticeRead.html")
    Observable<HttpBeanBase> markNoticeRead(@Field("oauthToken") String oauthToken,
                                            @Field("noticeid") String noticeId);

    /**
     * 检查更新
     * 
     * @return
     */
    @FormUrlEncoded
    @POST("/api/common/forceUpdateJudge.html")
    Observable<UpdateFileDataBean> checkUpdateJudge(@Field("oauthToken") String oauthToken);

    /**
     * 活动列表
     * 
     * @return
     */
    @FormUrlEncoded
    @POST("/api/common/activity.html")
    Observable<ActivityListDataBean> fetchActivities(
            @Field("oauthToken") String oauthToken,
            @Field("currentPage") int currentpage,
            @Field("pernum") int pernum);
    
    /**
     * 根据银行卡号获取银行信息,返回银行信息和文字提示
     * 
     * @return
     */
    @FormUrlEncoded
    @POST("/api/common/bankInfoConfig.html")
    Observable<BankTipsDataBean> fetchBankTips(
            @Field("oauthToken") String oauthToken,
            @Field("bankCardNo") String bankCardNo);

    /**
     * 根据用户类型(登录、注册等操作)获取手机验证码
     * 
     * @return
     */
    @FormUrlEncoded
    @POST("/api/common/sendMsg.html")
    Observable<HttpBeanBase> sendSmsCode(
            @Field("oauthToken") String oauthToken,
            @Field("type") int type,
            @Field("phone") String phone);

    /**
     * 根据用户类型(登录、注册等操作)获取手机验证码（语音）
     * 
     * @return
     */
    @FormUrlEncoded
    @POST("/api/common/sendVoiceCode.html")
    Observable<HttpBeanBase> sendVoiceCode(
            @Field("service") String service,
            @Field("phone") String phone);

    /**
     * 强制更新判断
     * @param oauthToken
     * @return
     */
    @FormUrlEncoded
    @POST("/api/common/forceUpdateJudge.html")
    Observable<UpdateFileDataBean> checkForceUpdateJudge(@Field("oauthToken") String oauthToken);
}
