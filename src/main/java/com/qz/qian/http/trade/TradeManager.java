/*
 * Single shared facade over TradeApi. Each method fills in fixed values, such as the OAuth token
 * from UserPrefs and a page size of 20. It then passes the Observable and the callback to the
 * inherited request method and returns the resulting Subscription.
 */
package com.qz.qian.http.trade;

import android.content.Context;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.base.BaseApi;
import com.qz.qian.http.bean.GetPayResultDataBean;
import com.qz.qian.http.bean.GetProductDetailDataBean;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.PayByAccountBalanceDataBean;
import com.qz.qian.http.bean.PayInfoDataBean;
import com.qz.qian.http.bean.ProductListDataBean;
import com.qz.qian.http.bean.ProductTenderRecordDataBean;
import com.qz.qian.http.bean.RepayPlanDataBean;
import com.qz.qian.http.bean.TenderPlanBean;
import com.qz.qian.prefs.UserPrefs;

import java.lang.ref.SoftReference;

import retrofit2.Retrofit;

import rx.Subscription;

public class TradeManager extends BaseApi {

    private TradeApi api;

    private static TradeManager instance;

    /**
     * Only the first call creates the instance and its proxy; later calls reuse it and just
     * replace the shared context.
     */
    public static TradeManager getInstance(Context context, Retrofit retrofit) {
        if (instance == null) {
            instance = new SoftReference<TradeManager>(new TradeManager(context, retrofit)).get();
        }
        instance.context = context;
        return instance;
    }

    private TradeManager(Context context, Retrofit retrofit) {
        super(context);
        api = retrofit.create(TradeApi.class);
    }

    /**
     * Several arguments map to form fields with other names: couponId goes as redpacket, allMoney
     * as useMoney and bankTransfer as bankMoney.
     */
    public Subscription tender(String borrowId,
                    double amount,
                    String payPwd,
                    String couponId,
                    double allMoney,
                    int buyType,
                    double bankTransfer,
                    ResultCallback<PayByAccountBalanceDataBean> callback){
        // The payment password passes through the inherited encrypt before it is sent; every other
        // value goes as given.
        return request(api.tender(
                UserPrefs.getOauthToken(),
                borrowId,
                amount,
                encrypt(payPwd),
                couponId,
                allMoney,
                buyType,
                bankTransfer),callback);
    }

    public Subscription getTenderResult(String borrowId,
                             String orderId,
                             ResultCallback<GetPayResultDataBean> callback){
        // orderId is sent as the orderNo field.
        return request(api.getTenderResult(UserPrefs.getOauthToken(), borrowId, orderId), callback);
    }

    /**
     * 获取产品列表
     */
    public Subscription getProductList(int currentPage, ResultCallback<ProductListDataBean> callback) {
        // The product list, product detail and bid records are requested without any token.
        return request(api.getProductList(currentPage, 20), callback);
    }

    /**
     * 发送短信验证码
     */
    public Subscription sendSmsCode(String phone,ResultCallback<HttpBeanBase> callback){
        return request(api.sendSmsCode(UserPrefs.getOauthToken(),phone), callback);
    }

    /**
     * 获取支付信息
     */
    public Subscription getPayInfo(long borrowId,ResultCallback<PayInfoDataBean> callback){
        // borrowId is a long here, but a String in getProductDetail and tender.
        return request(api.getPayInfo(UserPrefs.getOauthToken(),borrowId), callback);
    }

    /**
     * 获取产品详情
     */
    public Subscription getProductDetail(String borrowId,ResultCallback<GetProductDetailDataBean> callback){
        return request(api.getProductDetail(borrowId),callback);
    }

    /**
     * 获取该产品的竞价记录
     */
    public Subscription getTenderRecords(String borrowId,int currentPage,ResultCallback<ProductTenderRecordDataBean> callback){
        // Records come 20 per page, and currentPage is passed as given.
        return request(api.getTenderRecords(borrowId, currentPage, 20), callback);
    }

    public Subscription getTenderPlan(String tenderId, ResultCallback<TenderPlanBean> callback){
        return request(api.getTenderPlan(UserPrefs.getOauthToken(), tenderId), callback);
    }

    /**
     * Takes the same inputs as getTenderPlan but reads the repayment plan.
     */
    public Subscription getRepayPlan(String tenderId, ResultCallback<RepayPlanDataBean> callback){
        return request(api.getRepayPlan(UserPrefs.getOauthToken(), tenderId), callback);
    }
}
