/*
 * Wraps the CommonService endpoints in methods that add the stored token where the endpoint takes
 * one and pass the observable and callback to BaseApi.request. Fetching notices is chained with
 * NoticeReadMapper, so loading the list also starts a second request that marks the first notice
 * read. Like AccountApi, it keeps one instance and resets the context it shares with BaseApi on
 * every getInstance call.
 */
package com.qz.qian.http.base.common;

import android.content.Context;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.base.BaseApi;
import com.qz.qian.http.bean.ActivityListDataBean;
import com.qz.qian.http.bean.BankTipsDataBean;
import com.qz.qian.http.bean.GetStartPageDataBean;
import com.qz.qian.http.bean.HomepageDataBean;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.MyBankNoticeListDataBean;
import com.qz.qian.http.bean.UpdateFileDataBean;
import com.qz.qian.prefs.UserPrefs;

import java.lang.ref.SoftReference;

import retrofit2.Retrofit;

import rx.Subscription;

/**
 * 公共相关Api
 */
public class CommonApi extends BaseApi {

    private CommonService service;

    private static CommonApi instance;

    /**
     * Only the first call's retrofit is used, but every call resets BaseApi's shared context.
     */
    public static CommonApi getInstance(Context context, Retrofit retrofit) {
        if (null == instance) {
            instance = new SoftReference<CommonApi>(new CommonApi(
                    context, retrofit)).get();
        }

        BaseApi.context = context;

        return instance;
    }

    private CommonApi(Context context, Retrofit retrofit) {
        super(context);
        service = retrofit.create(CommonService.class);
    }

    /**
     * 获取启动页信息
     * 
     * @param deviceToken
     * @return
     */
    public Subscription getStartPage(String deviceToken, ResultCallback<GetStartPageDataBean> callback) {
        // Sends only the device token, not the OAuth token.
        return request(service.fetchStartPage(deviceToken), callback);
    }

    /**
     * 获取首页信息
     * 
     * @return
     */
    public Subscription getHomepage(ResultCallback<HomepageDataBean> callback) {
        return request(service.fetchHomepage(UserPrefs.getOauthToken()), callback);
    }
    
    /**
     * 获取银行公告列表
     * 
     * @return
     */
    public Subscription getBankNotices(ResultCallback<MyBankNoticeListDataBean> callback) {
        // The mapper sees each emitted list before the callback does and returns it unchanged. The
        // callback therefore gets the server's data, while a mark-read request for the list's
        // first notice goes out as a side effect.
        return request(service
                .fetchPublishedNotices(UserPrefs.getOauthToken())
                .map(new NoticeReadMapper(this)),
                        callback);
    }

    /**
     * 标记已读公告
     * 
     * @return
     */
    public Subscription markNoticeRead(String noticeId){
        // With a null callback, going offline only shows the toast, and the result of marking is
        // not reported anywhere in this class.
        return request(service.markNoticeRead(UserPrefs.getOauthToken(), noticeId),
                null);
    }

    /**
     * 检查更新
     * 
     * @return
     */
    public Subscription checkUpdate(ResultCallback<UpdateFileDataBean> callback) {
        return request(service.checkUpdateJudge(UserPrefs.getOauthToken()), callback);
    }



    public Subscription checkForceUpdate(ResultCallback<? super UpdateFileDataBean> callback) {
        // The wildcard accepts callbacks typed on any supertype of UpdateFileDataBean. The request
        // is the same one checkUpdate sends.
        return request(service.checkForceUpdateJudge(UserPrefs.getOauthToken()), callback);
    }
    
    /**
     * 活动列表
     * 
     * @return
     */
    public Subscription getActivities(int currentPage, ResultCallback<ActivityListDataBean> callback) {
        // The page size is fixed at 20 and sent as pernum. currentPage goes through unchanged, so
        // its starting number is whatever the server expects.
        return request(service.fetchActivities(UserPrefs.getOauthToken(),
                currentPage, 20), callback);
    }

    /**
     * 根据银行卡号获取银行信息,返回银行信息和文字提示
     * 
     * @return
     */
    public Subscription getBankTips(String bankCardNo, ResultCallback<BankTipsDataBean> callback) {
        return request(service.fetchBankTips(UserPrefs.getOauthToken(), bankCardNo), callback);
    }

    /**
     * 获取短信验证码
     * 
     * @return
     */
    public Subscription sendSmsCode(int type, String phone, ResultCallback<HttpBeanBase> callback) {
        return request(
                service.sendSmsCode(UserPrefs.getOauthToken(), type, phone), callback);
    }

    /**
     * 获取语音验证码
     * 
     * @return
     */
    public Subscription sendVoiceCode(String phone, ResultCallback callback) {
        // Sends the fixed value regVoiceCode as the service field and reads no token.
        return request(
                service.sendVoiceCode("regVoiceCode", phone), callback);
    }


}
