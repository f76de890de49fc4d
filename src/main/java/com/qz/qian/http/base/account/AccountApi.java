/*
 * Turns the account and payment endpoints of AccountService into methods that add the OAuth token
 * read from UserPrefs on each call, replace password arguments with encrypt's result, and pass the
 * observable and callback to BaseApi.request. The first getInstance call builds the only instance,
 * and the Retrofit given then fixes the service for that instance's life. The methods share no
 * state of their own beyond that service and the context held in BaseApi.
 */
package com.qz.qian.http.base.account;

import android.content.Context;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.base.BaseApi;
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
import com.qz.qian.prefs.UserPrefs;

import java.lang.ref.SoftReference;

import retrofit2.Retrofit;

import rx.Subscription;

/**
 * 账户相关Api
 */
public class AccountApi extends BaseApi {

    private AccountService service;

    /**
     * Null until the first getInstance call, then reused by every later call.
     */
    private static AccountApi instance;

    /**
     * Only the first call's retrofit is used, and later ones ignore theirs. Every call still
     * overwrites BaseApi's static context, which CommonApi shares, so the most recent caller's
     * context serves all API classes.
     */
    public static AccountApi getInstance(Context context, Retrofit retrofit) {
        if (null == instance) {
            instance = new SoftReference<AccountApi>(new AccountApi(
                    context, retrofit)).get();
        }

        BaseApi.context = context;

        return instance;
    }

    private AccountApi(Context context, Retrofit retrofit) {
        super(context);
        // Retrofit builds an implementation of the annotated interface whose methods create the
        // form POST requests.
        service = retrofit.create(AccountService.class);
    }

    public Subscription getBankCards(ResultCallback<MyBankCardListDataBean> callback) {
        // The fixed value myBank is sent as the service form field next to the token.
        return request(service.fetchBankCards(UserPrefs.getOauthToken(),
                "myBank"), callback);
    }

    public Subscription recharge(int bankChannel, String bankId, double money,
                                 String orderNo, String paypwd, String phone, String phoneCode, int rechargeType,
                                 ResultCallback<RechargeBalanceDataBean> callback) {
        // Only paypwd is changed before sending. The phone, phoneCode, orderNo and money arguments
        // go out as given.
        return request(service.submitRecharge(UserPrefs.getOauthToken(),
                bankChannel, bankId, money, orderNo, encrypt(paypwd), phone, phoneCode, rechargeType), callback);
    }

    public Subscription getRechargeResult(String orderNo,
                                          ResultCallback<GetRechargeBalanceResultDataBean> callback) {
        // Apart from the token, the lookup sends only orderNo.
        return request(service.fetchRechargeResult(UserPrefs.getOauthToken(), orderNo), callback);
    }

    public Subscription getBalanceDetail(ResultCallback<QbbDetailDataBean> callback) {
        return request(service.fetchBalanceDetail(UserPrefs.getOauthToken()), callback);
    }

    public Subscription getCanOutInfo(ResultCallback<QbbCanOutDataBean> callback) {
        return request(service.fetchCanOutInfo(UserPrefs.getOauthToken()), callback);
    }

    public Subscription submitBalanceOut(String outMoney, String payPassword,
                                         ResultCallback<QbbBalanceOutDataBean> callback) {
        // outMoney stays a string, so its formatting is whatever the caller built; payPassword is
        // replaced by its encrypt result.
        return request(service.submitBalanceOut(UserPrefs.getOauthToken(),
                outMoney, encrypt(payPassword)), callback);
    }

    public Subscription addBankCard(String bankCardNo,
                                    ResultCallback<AddBankCardDataBean> callback) {
        return request(service.addBankCard(UserPrefs.getOauthToken(),
                bankCardNo), callback);
    }

    public Subscription getWithdrawInfo(
            ResultCallback<GetWithdrawDataBean> callback) {
        return request(service.fetchWithdrawInfo(UserPrefs.getOauthToken()),
                callback);
    }

    public Subscription withdrawBalance(String money, String pwd, String bankId,
                                        ResultCallback<BalanceWithdrawDataBean> callback) {
        // pwd is encrypted before sending; money stays a caller-formatted string and bankId is
        // unchanged.
        return request(service.withdrawBalance(UserPrefs.getOauthToken(),
                money, encrypt(pwd), bankId), callback);
    }

    public Subscription bindBankCard(String bankCard, String bankId, ResultCallback<BindBankCardDataBean> callback) {
        return request(service.bindBankCard(UserPrefs.getOauthToken(),
                bankCard, bankId), callback);
    }

    /**
     * money is a double, so the form value is its Java text form, for example 100 becomes 100.0.
     * bankChannel and rechargeType go out as integer text, and no password is involved.
     */
    public Subscription createPayOrder(int bankChannel, String bankId, double money,
                                       String phone, int rechargeType, ResultCallback<GetPayOrderDataBean> callback) {
        return request(service.createPayOrder(UserPrefs.getOauthToken(),
                bankChannel, bankId, money, phone, rechargeType), callback);
    }

    public Subscription sendPayCode(int bankChannel, String bankId, double money,
                                    String orderNo, ResultCallback<HttpBeanBase> callback) {
        return request(service.sendPayCode(UserPrefs.getOauthToken(),
                bankChannel, bankId, money, orderNo), callback);
    }

    public Subscription getPayChannels(String bankId, double money, ResultCallback<PayChoiceChannel> callback) {
        return request(service.fetchPayChannels(UserPrefs.getOauthToken(), bankId, money), callback);
    }

    public Subscription getRechargeConfig(ResultCallback<RechargeCnfgDataBean> callback) {
        return request(service.fetchRechargeConfig(UserPrefs.getOauthToken()), callback);
    }
}
