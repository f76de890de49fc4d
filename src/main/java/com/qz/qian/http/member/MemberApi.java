/*
 * Wraps the member account endpoints. Each public method reads the stored oauth token from
 * UserPrefs and builds the matching Retrofit call on the MemberEndpoints proxy. It then hands that
 * Observable and the caller's callback to the inherited request and returns its Subscription, so
 * the caller can unsubscribe. Password values pass through the inherited encrypt before they are
 * sent. Real-name certification chains into a fresh user-info request through UserInfoFunc, which
 * reuses buildUserInfoRequest.
 */
package com.qz.qian.http.member;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.qz.qian.MyApplication;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.base.BaseApi;
import com.qz.qian.http.bean.AccountBalanceDataBean;
import com.qz.qian.http.bean.BalanceRecordListDataBean;
import com.qz.qian.http.bean.GetUserInfoDataBean;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.MyBankDataBean;
import com.qz.qian.http.bean.MyRedpacketDataBean;
import com.qz.qian.http.bean.MyTenderRecordDetailBean;
import com.qz.qian.http.bean.MyTenderRecordListDataBean;
import com.qz.qian.http.bean.ProductCalendarListDataBean;
import com.qz.qian.http.bean.ProductCalendarTodayDataBean;
import com.qz.qian.http.bean.QianBaoBaoRecordDetailDataBean;
import com.qz.qian.http.bean.QianBaoBaoRecordListDataBean;
import com.qz.qian.http.bean.UploadOssBean;
import com.qz.qian.http.bean.WithdrawRecordListDataBean;
import com.qz.qian.prefs.UserPrefs;

import java.lang.ref.SoftReference;

import retrofit2.Retrofit;

import rx.Observable;
import rx.Subscription;

public class MemberApi extends BaseApi {

    /**
     * Set on the first getInstance call. get() is called on the SoftReference at once, so this
     * field holds an ordinary strong reference.
     */
    private static MemberApi instance;

    /**
     * The Retrofit-generated implementation of MemberEndpoints that every method calls.
     */
    private MemberEndpoints service;

    /**
     * Once the instance exists, later retrofit arguments are ignored and only the context is
     * refreshed.
     */
    public static MemberApi getInstance(Context context, Retrofit retrofit) {
        if (instance == null) {
            instance = new SoftReference<>(new MemberApi(context, retrofit)).get();
        }
        // This runs even when the instance already exists, so the latest caller's context replaces
        // the shared one.
        BaseApi.context = context;
        return instance;
    }

    private MemberApi(Context context, Retrofit retrofit) {
        super(context);
        service = retrofit.create(MemberEndpoints.class);
    }

    // Returns null when no oauth token is stored; the device token is sent only while the login flag is set
    final Observable<GetUserInfoDataBean> buildUserInfoRequest() {
        // Stays null when the oauth token is empty, and getUserInfo and UserInfoFunc pass that
        // null on unchanged.
        Observable<GetUserInfoDataBean> request = null;
        if (!TextUtils.isEmpty(UserPrefs.getOauthToken())) {
            String registrationId = JPushInterface.getRegistrationID(
                    MyApplication.getInstance().getApplicationContext());
            if (MyApplication.getLoginState() && !TextUtils.isEmpty(registrationId)) {
                // Because the flag is cleared here, only the first request built after login
                // carries the registration id. The flag flips when the Observable is built, before
                // any network call, so later builds send a null device token.
                MyApplication.setLoginState(false);
                request = service.getUserInfo(registrationId, UserPrefs.getOauthToken());
            } else {
                request = service.getUserInfo(null, UserPrefs.getOauthToken());
            }
        }
        return request;
    }

    public Subscription getUserInfo(ResultCallback<GetUserInfoDataBean> callback) {
        return request(buildUserInfoRequest(), callback);
    }

    /**
     * true sends type "2" and false sends "1". For example, listTenderRecords(true, 3, s, cb) asks
     * for page 3 of type 2 with 20 rows per page.
     */
    public Subscription listTenderRecords(boolean returned, int page, String sort,
            ResultCallback<MyTenderRecordListDataBean> callback) {
        if (returned) {
            return request(service.listReturnRecords(UserPrefs.getOauthToken(),
                    "2", sort, page, 20), callback);
        } else {
            return request(service.listReturnRecords(UserPrefs.getOauthToken(),
                    "1", sort, page, 20), callback);
        }
    }

    public Subscription sendFindPayPwdCode(ResultCallback callback) {
        return request(service.getFindPayPwdPhoneCode(UserPrefs.getOauthToken()), callback);
    }

    /**
     * Only payPwd passes through encrypt; hiddenCardId and validCode are sent as given.
     */
    public Subscription findPayPwd(String hiddenCardId, String validCode, String payPwd,
            ResultCallback callback) {
        return request(service.findPayPwd(UserPrefs.getOauthToken(), hiddenCardId,
                validCode, encrypt(payPwd)), callback);
    }

    // The new password is also sent as its confirmation
    public Subscription modifyPayPwd(String oldPassword, String newPassword, ResultCallback callback) {
        return request(service.modifyPayPwd(UserPrefs.getOauthToken(), encrypt(oldPassword),
                encrypt(newPassword), encrypt(newPassword)), callback);
    }

    public Subscription setPayPwd(String payPwd, ResultCallback callback) {
        return request(service.setPayPwd(UserPrefs.getOauthToken(), encrypt(payPwd)),
                callback);
    }

    public Subscription getMyBank(ResultCallback<MyBankDataBean> callback) {
        return request(service.getMyAccount(UserPrefs.getOauthToken()), callback);
    }

    /**
     * Pages of 20 with bmType 1; listBabyMoneyRecordsOfType2 is the same call with bmType 2.
     */
    public Subscription listBabyMoneyRecordsOfType1(int page, ResultCallback<QianBaoBaoRecordListDataBean> callback) {
        return request(service.listBabyMoneyRecords(UserPrefs.getOauthToken(), page, 1, 20),
                callback);
    }

    public Subscription listBabyMoneyRecordsOfType2(int page, ResultCallback<QianBaoBaoRecordListDataBean> callback) {
        return request(service.listBabyMoneyRecords(UserPrefs.getOauthToken(), page, 2, 20),
                callback);
    }

    public Subscription listWithdrawRecords(int page, ResultCallback<WithdrawRecordListDataBean> callback) {
        return request(service.listWithdrawRecords(UserPrefs.getOauthToken(), page, 20),
                callback);
    }

    public Subscription getAccountBalance(ResultCallback<AccountBalanceDataBean> callback) {
        return request(service.getAccountBalance(UserPrefs.getOauthToken()), callback);
    }

    /**
     * withdrawId is sent in the id field. The callback is raw because the endpoint yields
     * FundsDetailBean.
     */
    public Subscription getFundsDetail(String withdrawId, ResultCallback callback) {
        return request(service.getFundsDetail(UserPrefs.getOauthToken(), withdrawId), callback);
    }

    /**
     * type maps to fundsType and timeSpan maps to listType; pages hold 20 rows.
     */
    public Subscription listBalanceRecords(int type, int timeSpan, int page,
            ResultCallback<BalanceRecordListDataBean> callback) {
        return request(service.listBalanceRecords(UserPrefs.getOauthToken(),
                type, timeSpan, page, 20), callback);
    }

    /**
     * All three values are sent as given, without encrypt.
     */
    public Subscription resetPhone(String phone, String phoneCode, String passCode,
            ResultCallback<HttpBeanBase> callback) {
        return request(service.resetPhone(UserPrefs.getOauthToken(), phone,
                phoneCode, passCode), callback);
    }

    public Subscription listRedpackets(int page, ResultCallback<MyRedpacketDataBean> callback) {
        return request(service.listMyRedpackets(UserPrefs.getOauthToken(), page, 20),
                callback);
    }

    public Subscription getTenderRecordDetail(String tenderId, ResultCallback<MyTenderRecordDetailBean> callback) {
        return request(service.getTenderRecordDetail(UserPrefs.getOauthToken(), tenderId), callback);
    }

    /**
     * month is sent in the endpoint's date field.
     */
    public Subscription getCalendar(String month, ResultCallback<ProductCalendarListDataBean> callback) {
        return request(service.getCalendar(UserPrefs.getOauthToken(), month), callback);
    }

    public Subscription getTodayThing(String date, ResultCallback<ProductCalendarTodayDataBean> callback) {
        return request(service.getTodayThing(UserPrefs.getOauthToken(), date), callback);
    }

    public Subscription getBabyMoneyDetailById(String id, ResultCallback<QianBaoBaoRecordDetailDataBean> callback) {
        return request(service.getBabyMoneyDetail(UserPrefs.getOauthToken(), id), callback);
    }

    // Certifies the real name, then reloads the user info on success
    public Subscription getUserInfoByDevice(String bindName, String bindIdNo,
            ResultCallback<GetUserInfoDataBean> callback) {
        // The token is read once here for the certification call, and the follow-up user-info
        // request reads UserPrefs again when flatMap runs.
        String token = UserPrefs.getOauthToken();
        // UserInfoFunc continues only when the certification result code is "1"; otherwise the
        // chain errors with an HttpException that wraps the response. So on success the callback
        // gets user info, never the certification result.
        return request(service.certifyRealName(token, bindName, bindIdNo)
                .flatMap(new UserInfoFunc(this)), callback);
    }

    public Subscription uploadPhotoStepOne(String password, ResultCallback<UploadOssBean> callback) {
        return request(service.uploadPhotoStepOne(UserPrefs.getOauthToken(), password), callback);
    }

    /**
     * The three photo values map to cardFront, cardBack and cardGroup in that order, and password
     * fills the same passCode field as step one.
     */
    public Subscription submitIdCardPhotos(String password, String withIdCardPhoto,
            String idCardBackPhoto, String withIdCardAndAppointmentPhoto, ResultCallback callback) {
        return request(service.uploadPhotoStepTwo(UserPrefs.getOauthToken(),
                password, withIdCardPhoto, idCardBackPhoto, withIdCardAndAppointmentPhoto), callback);
    }

    /**
     * Unlike modifyPayPwd, the confirmation comes from the caller, and all three values pass
     * through encrypt.
     */
    public Subscription modifyLoginPassword(String oldPassword, String newPassword, String confirmPassword,
            ResultCallback callback) {
        return request(service.modifyLoginPassword(UserPrefs.getOauthToken(),
                encrypt(oldPassword), encrypt(newPassword), encrypt(confirmPassword)), callback);
    }
}
