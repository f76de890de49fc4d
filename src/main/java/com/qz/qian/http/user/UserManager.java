/*
 * Single shared facade over UserApi for login, registration, password reset, notices, feedback and
 * promotion reports. Methods add device data from CommonUtils where needed and run passwords
 * through the inherited encrypt. Each one then passes the Observable and its callback to the
 * inherited request method and returns its Subscription.
 */
package com.qz.qian.http.user;

import android.content.Context;
import android.text.TextUtils;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.base.BaseApi;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.LoginDataBean;
import com.qz.qian.http.bean.NoticeMessageListDataBean;
import com.qz.qian.http.bean.PhoneNumberCheckDataBean;
import com.qz.qian.http.bean.RegisterDataBean;
import com.qz.qian.utils.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;

import retrofit2.Retrofit;

import rx.Subscription;

public class UserManager extends BaseApi {

    private UserApi api;

    private static UserManager instance;

    /**
     * The Retrofit argument matters only on the first call; the context set here is the one that
     * reportPromotion and register read.
     */
    public static UserManager getInstance(Context context, Retrofit retrofit) {
        if (instance == null) {
            instance = new SoftReference<UserManager>(new UserManager(context, retrofit)).get();
        }
        instance.context = context;
        return instance;
    }

    private UserManager(Context context, Retrofit retrofit) {
        super(context);
        api = retrofit.create(UserApi.class);
    }

    public Subscription login(String phone, String pwd, ResultCallback<LoginDataBean> callbck){
        // The password is encrypted before sending, and the phone number goes unchanged.
        return request(api.login(phone, encrypt(pwd)), callbck);
    }

    public Subscription checkPhoneNumber(String phone, ResultCallback<PhoneNumberCheckDataBean> callbck){
        return request(api.checkPhoneNumber(phone), callbck);
    }

    public Subscription getNoticeList(int currentPage, ResultCallback<NoticeMessageListDataBean> callbck){
        return request(api.getNoticeList(currentPage, 20), callbck);
    }

    /**
     * The device id and the channel are both read from the shared context at call time.
     */
    public Subscription reportPromotion(ResultCallback callback){
        String idfa = CommonUtils.getUniqueId(context);
        String source = CommonUtils.getChannel(context);
        return request(api.reportPromotion(idfa, source), callback);
    }

    public Subscription submitFeedback(String opnion, ResultCallback<HttpBeanBase> callback){
        // Null or empty text is sent as it is. Otherwise the text is percent-encoded as UTF-8
        // here, and Retrofit form-encodes that string again, so a space becomes + and then %2B on
        // the wire.
        if (!TextUtils.isEmpty(opnion)){
            try {
                opnion = URLEncoder.encode(opnion, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return request(api.submitFeedback(opnion), callback);
    }

    public Subscription sendResetPwdCode(String phone, ResultCallback<HttpBeanBase> callback){
        return request(api.sendResetPwdCode(phone), callback);
    }

    public Subscription sendRegisterCode(String phone, ResultCallback callback){
        return request(api.sendRegisterCode(phone), callback);
    }

    /**
     * Registration also sends the device id from CommonUtils, and the invitation code goes
     * unchanged as the invite field.
     */
    public Subscription register(String phone, String pwd, String smsCode, String invitationCode, ResultCallback<RegisterDataBean> callback){
        String idfa = CommonUtils.getUniqueId(context);
        return request(api.register(idfa, phone, encrypt(pwd), smsCode, invitationCode),callback);
    }

    public Subscription resetPassword(String phone, String pwd, String smsCode, ResultCallback<HttpBeanBase> callback){
        // Uses the same encrypt step as login and register.
        return request(api.resetPassword(phone, encrypt(pwd), smsCode), callback);
    }
}
