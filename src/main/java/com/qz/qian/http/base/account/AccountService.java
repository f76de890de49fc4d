/*
 * Declares the account endpoints as Retrofit calls. Each method is a form-encoded POST whose
 * @Field names become the form keys and whose result is an RxJava Observable of the parsed bean.
 * Nothing is sent until the observable is subscribed, which AccountApi leaves to BaseApi.request.
 * Every method sends the token under the key oauthToken. Paths start with a slash, so Retrofit
 * resolves them from the host of the base URL, dropping any path the base URL carries. Double
 * fields such as money are written as Java decimal text, so 50 becomes 50.0.
 */
package com.qz.qian.http.base.account;

import com.qz.qian.http.bean.AddBankCardDataBean;
import com.qz.qian.http.bean.BalanceWithdrawDataBean;
import com.qz.qian.http.bean.BindBankCardDataBean;
import com.qz.qian.http.bean.GetPayOrderDataBean;
import com.qz.qian.http.bean.GetRechargeBalanceResultDataBean;
import com.qz.qian.http.bean.GetWithdrawDataBean;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.MyBankCardListDataBean;
import com.qz.qian.http.bean.PayChoiceChannel;
import com.qz.qian.http.bean.QbbBalanceOutDataBean;
import com.qz.qian.http.bean.QbbCanOutDataBean;
import com.qz.qian.http.bean.QbbDetailDataBean;
import com.qz.qian.http.bean.RechargeBalanceDataBean;
import com.qz.qian.http.bean.RechargeCnfgDataBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Form keys are what the server receives, so they must match exactly. withdrawBalance sends bankId
 * while bindBankCard sends lowercase bankid, whatever the Java parameter is called. The pwd,
 * paypwd and payPassword fields receive values already encrypted by AccountApi, not typed
 * passwords. fetchBankCards carries an extra service field beside the token, and submitRecharge
 * carries nine fields in all. Changing a key or a path here changes the request on the wire
 * without any compile error in AccountApi.
 */
public interface AccountService {
    /**
     * 提现确认信息
     * @param oauthToken
     * @return
     */
    @FormUrlEncoded
    @POST("/api/account/goWithdraw.html")
    Observable<GetWithdrawDataBean> fetchWithdrawInfo(@Field("oauthToken") String oauthToken);

    /**
     * 提现申请
     * @param oauthToken
     * @param money
     * @param pwd
     * @param bankid
     * @return
     */
    @FormUrlEncoded
    @POST("/api/account/withdrawBalance.html")
    Observable<BalanceWithdrawDataBean> withdrawBalance(@Field("oauthToken") String oauthToken,
                                                        @Field("money") String money,
                                                        @Field("pwd") String pwd,
                                                        @Field("bankId") String bankid);

    /**
     * 获取我的银行卡列表
     * 
     * @param oauthToken
     * @return
     */
    @FormUrlEncoded
    @POST("/api/account/myBankCard.html")
    Observable<MyBankCardListDataBean> fetchBankCards(@Field("oauthToken") String oauthToken,
                                                      @Field("service") String service);

    /**
     * 添加银行卡
     * 
     * @param oauthToken
     * @param bankCardNo
     * @return
     */
    @FormUrlEncoded
    @POST("/api/account/addBankCard.html")
    Observable<AddBankCardDataBean> addBankCard(@Field("oauthToken") String oauthToken,
                                                @Field("bankCardNo") String bankCardNo);

    /**
     * 充值余额
     * 
     * @param oauthToken
     * @param bankChannel
     * @param bankId
     * @param money
     * @param orderNo
     * @param paypwd
     * @param phone
     * @param phoneCode
     * @param rechargeType
     * @return
     */
    @FormUrlEncoded
    @POST("/api/account/rechargeBalance.html")
    Observable<RechargeBalanceDataBean> submitRecharge(@Field("oauthToken") String oauthToken,
                                                       @Field("bankChannel") int bankChannel,
                                                       @Field("bankId") String bankId,
                                                       @Field("money") double money, @Field("orderNo") String orderNo,
                                                       @Field("paypwd") String paypwd, @Field("phone") String phone,
                                                       @Field("phoneCode") String phoneCode,
                                                       @Field("rechargeType") int rechargeType);

    /**
     * 获取充值结果
     * 
     * @param oauthToken
     * @param orderNo
     * @return
     */
    @FormUrlEncoded
    @POST("/api/account/rechargeResult.html")
    Observable<GetRechargeBalanceResultDataBean> fetchRechargeResult(
            @Field("oauthToken") String oauthToken, @Field("orderNo") String orderNo);

    /**
     * 钱包宝明细
     * 
     * @param oauthToken
     * @return
     */
    @FormUrlEncoded
    @POST("/api/account/bmTenderDetail.html")
    Observable<QbbDetailDataBean> fetchBalanceDetail(@Field("oauthToken") String oauthToken);

    /**
     * 钱包宝转出确认
     * @param oauthToken
     * @return
     */
    @FormUrlEncoded
    @POST("/api/account/goBmOut.html")
    Observable<QbbCanOutDataBean> fetchCanOutInfo(@Field("oauthToken") String oauthToken);


    /**
     * 钱包宝转出
     * @param oauthToken
     * @param outMoney
     * @param payPassword
     * @return
     */
    @FormUrlEncoded
    @POST("/api/account/bmOut.html")
    Observable<QbbBalanceOutDataBean> submitBalanceOut(
            @Field("oauthToken") String oauthToken, @Field("outMoney") String outMoney,
            @Field("payPassword") String payPassword);

    /**
     * 绑定银行卡
     * @param oauthToken
     * @param bankCard
     * @param bankid
     * @return
     */
    @FormUrlEncoded
    @POST("/api/account/oneMoneyBinCard.html")
    Observable<BindBankCardDataBean> bindBankCard(
            @Field("oauthToken") String oauthToken, @Field("bankCard") String bankCard,
            @Field("bankid") String bankid
    );


    /**
     * 银行卡选择（充值）
     * @param oauthToken
     * @return
     */
    @FormUrlEncoded
    @POST("/api/account/choiceChannel.html")
    Observable<PayChoiceChannel> fetchPayChannels(
            @Field("oauthToken") String oauthToken, @Field("bankId") String bankId,
            @Field("money") double money);

    /**
     * 发送支付短信
     * @param oauthToken
     * @param bankChannel
     * @param bankId
     * @param money
     * @param orderNo
     * @return
     * */
    @FormUrlEncoded
    @POST("/api/account/paySendMsg.html")
    Observable<HttpBeanBase> sendPayCode(
            @Field("oauthToken") String oauthToken, @Field("bankChannel") int bankChannel,
            @Field("bankId") String bankId, @Field("money") double money,
            @Field("orderNo") String orderNo);

    /**
     * 创建支付订单
     * @param oauthToken
     * @param bankChannel
     * @param bankId
     * @param money
     * @param phone
     * @param rechargeType
     * @return
     */
    @FormUrlEncoded
    @POST("/api/account/payOrder.html")
    Observable<GetPayOrderDataBean> createPayOrder(
            @Field("oauthToken") String oauthToken, @Field("bankChannel") int bankChannel,
            @Field("bankId") String bankId, @Field("money") double money,
            @Field("phone") String phone, @Field("rechargeType") int rechargeType );


    /**
     * 充值配置
     * @param oauthToken
     * @return
     */
    @FormUrlEncoded
    @POST("/api/account/rechargeCnfg.html")
    Observable<RechargeCnfgDataBean> fetchRechargeConfig(
            @Field("oauthToken") String oauthToken);
}
