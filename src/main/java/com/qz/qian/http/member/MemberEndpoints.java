/*
 * Declares the member-account HTTP API, which MemberApi turns into a working proxy through
 * retrofit.create. Every method is a form-encoded POST whose first field is the oauthToken, and
 * each returns an RxJava Observable of the response bean that MemberApi subscribes to via request.
 * Paths start with a slash, so Retrofit resolves them against the host of the base URL rather than
 * its path. Java parameter names often differ from the wire field names, so the @Field value
 * decides what the server sees.
 */
package com.qz.qian.http.member;

import com.qz.qian.http.bean.AccountBalanceDataBean;
import com.qz.qian.http.bean.BalanceRecordListDataBean;
import com.qz.qian.http.bean.FundsDetailBean;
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

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface MemberEndpoints {
    /**
     * deviceToken is null on every build after the first one following login, and Retrofit leaves
     * a null field out of the form body.
     */
    @POST("/api/member/getUserInfo.html") @FormUrlEncoded
    Observable<GetUserInfoDataBean> getUserInfo(
            @Field("deviceToken") String deviceToken,
            @Field("oauthToken") String oauthToken);

    /**
     * username and identity go out as realName and cardId, and UserInfoFunc checks the
     * HttpBeanBase result for code "1".
     */
    @POST("/api/member/certification1xV4.html") @FormUrlEncoded
    Observable<HttpBeanBase> certifyRealName(@Field("oauthToken") String oauthToken,
            @Field("realName") String username,
            @Field("cardId") String identity);

    /**
     * All three password values arrive from MemberApi already passed through encrypt.
     */
    @POST("/api/member/modifyLoginPwd.html") @FormUrlEncoded
    Observable<HttpBeanBase> modifyLoginPassword(
            @Field("oauthToken") String oauthToken,
            @Field("oldPassword") String oldPassword,
            @Field("newPassword") String newPassword,
            @Field("confirmPassword") String confirmPassword);

    /**
     * type is a string, "1" or "2" as chosen by listTenderRecords, and MemberApi passes 20 as
     * pernum.
     */
    @POST("/api/member/returnRecord2.html") @FormUrlEncoded
    Observable<MyTenderRecordListDataBean> listReturnRecords(
            @Field("oauthToken") String oauthToken,
            @Field("type") String type,
            @Field("sortType") String sortType,
            @Field("currentPage") int currentPage,
            @Field("pernum") int pernum);

    @POST("/api/member/getBmInDetail.html") @FormUrlEncoded
    Observable<QianBaoBaoRecordDetailDataBean> getBabyMoneyDetail(@Field("oauthToken") String oauthToken,
            @Field("id") String id);

    /**
     * bmType is 1 or 2 from the two MemberApi wrappers, and the page size goes in pernum.
     */
    @POST("/api/member/getBabyMoneyRecord.html") @FormUrlEncoded
    Observable<QianBaoBaoRecordListDataBean> listBabyMoneyRecords(@Field("oauthToken") String oauthToken,
            @Field("currentPage") int currentPage,
            @Field("bmType") int bmType,
            @Field("pernum") int pernum);

    @POST("/api/member/findPayPwdPhoneCode.html") @FormUrlEncoded
    Observable<HttpBeanBase> getFindPayPwdPhoneCode(@Field("oauthToken") String oauthToken);

    /**
     * The Java name phoneCode is sent as validCode, and payPwd arrives encrypted.
     */
    @POST("/api/member/findPayPwd.html") @FormUrlEncoded
    Observable<HttpBeanBase> findPayPwd(@Field("oauthToken") String oauthToken,
            @Field("hiddenCardId") String hiddenCardId,
            @Field("validCode") String phoneCode,
            @Field("payPwd") String payPwd);

    @POST("/api/member/withdrawRecord.html") @FormUrlEncoded
    Observable<WithdrawRecordListDataBean> listWithdrawRecords(
            @Field("oauthToken") String oauthToken,
            @Field("currentPage") int currentPage,
            @Field("pernum") int per_page);

    /**
     * passCode carries the password given to MemberApi.uploadPhotoStepOne, sent without encrypt.
     */
    @POST("/api/member/uploadPhotoStepOne.html") @FormUrlEncoded
    Observable<UploadOssBean> uploadPhotoStepOne(
            @Field("oauthToken") String oauthToken,
            @Field("passCode") String passCode);

    /**
     * The Java names map to cardFront, cardBack and cardGroup, and passCode is sent again as in
     * step one.
     */
    @POST("/api/member/uploadPhotoStepTwo.html") @FormUrlEncoded
    Observable<HttpBeanBase> uploadPhotoStepTwo(
            @Field("oauthToken") String oauthToken,
            @Field("passCode") String passCode,
            @Field("cardFront") String withIdCardPhoto,
            @Field("cardBack") String idCardBackPhoto,
            @Field("cardGroup") String withIdCardAndAppointmentPhoto);

    @POST("/api/member/myAccount.html") @FormUrlEncoded
    Observable<MyBankDataBean> getMyAccount(@Field("oauthToken") String oauthToken);

    @POST("/api/member/myRedpacket.html") @FormUrlEncoded
    Observable<MyRedpacketDataBean> listMyRedpackets(@Field("oauthToken") String oauthToken,
            @Field("currentPage") int currentPage,
            @Field("pernum") int per_page);

    @POST("/api/member/setPayPwd.html") @FormUrlEncoded
    Observable<HttpBeanBase> setPayPwd(@Field("oauthToken") String oauthToken,
            @Field("payPwd") String payPwd);

    /**
     * MemberApi sends the encrypted new password as both newPassword and confirmPassword.
     */
    @POST("/api/member/modifyPayPwd.html") @FormUrlEncoded
    Observable<HttpBeanBase> modifyPayPwd(@Field("oauthToken") String oauthToken,
            @Field("oldPassword") String oldPassword,
            @Field("newPassword") String newPassword,
            @Field("confirmPassword") String confirmPassword);

    @POST("/api/member/accountBalance.html") @FormUrlEncoded
    Observable<AccountBalanceDataBean> getAccountBalance(@Field("oauthToken") String oauthToken);

    /**
     * id carries the withdrawId from MemberApi.getFundsDetail.
     */
    @POST("/api/member/fundsDetail.html") @FormUrlEncoded
    Observable<FundsDetailBean> getFundsDetail(@Field("oauthToken") String oauthToken,
            @Field("id") String id);

    /**
     * The field order is fundsType, listType, page, then size.
     */
    @POST("/api/member/balanceRecord.html") @FormUrlEncoded
    Observable<BalanceRecordListDataBean> listBalanceRecords(@Field("oauthToken") String oauthToken,
            @Field("fundsType") int fundsType,
            @Field("listType") int listType,
            @Field("currentPage") int currentPage,
            @Field("pernum") int pernum);

    /**
     * phone, phoneCode and passCode are sent exactly as MemberApi received them.
     */
    @POST("/api/member/resetPhone.html") @FormUrlEncoded
    Observable<HttpBeanBase> resetPhone(@Field("oauthToken") String oauthToken,
            @Field("phone") String phone,
            @Field("phoneCode") String phoneCode,
            @Field("passCode") String passCode);

    @POST("/api/member/myTenderRecordDetail.html") @FormUrlEncoded
    Observable<MyTenderRecordDetailBean> getTenderRecordDetail(@Field("oauthToken") String oauthToken,
            @Field("tenderId") String tenderId);

    /**
     * date holds the value that MemberApi calls month; getTodayThing below uses the same field
     * name for its day.
     */
    @POST("/api/member/calendar.html") @FormUrlEncoded
    Observable<ProductCalendarListDataBean> getCalendar(@Field("oauthToken") String oauthToken,
            @Field("date") String date);

    @POST("/api/member/todayThing.html") @FormUrlEncoded
    Observable<ProductCalendarTodayDataBean> getTodayThing(@Field("oauthToken") String oauthToken,
                                      @Field("date") String date);
}
