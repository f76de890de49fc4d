/*
 * Retrofit description of the trading endpoints: product lists and details, bid records, payment
 * info, SMS codes, placing a tender, polling its result, and reading tender and repayment plans.
 * Every method is a form-encoded POST that returns an RxJava Observable. Parameter names differ
 * from field names in several places, and the @Field strings are what the server sees.
 */
package com.qz.qian.http.trade;

import com.qz.qian.http.bean.GetPayResultDataBean;
import com.qz.qian.http.bean.GetProductDetailDataBean;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.PayByAccountBalanceDataBean;
import com.qz.qian.http.bean.PayInfoDataBean;
import com.qz.qian.http.bean.ProductListDataBean;
import com.qz.qian.http.bean.ProductTenderRecordDataBean;
import com.qz.qian.http.bean.RepayPlanDataBean;
import com.qz.qian.http.bean.TenderPlanBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface TradeApi {
    /**
     * 获取产品列表
     */
    @FormUrlEncoded
    @POST("/api/trade/borrowList.html")
    Observable<ProductListDataBean> getProductList(
            @Field("currentPage") int currentPage,
            @Field("pernum") int pernum);


    /**
     * 获取产品详情
     */
    @FormUrlEncoded
    @POST("/api/trade/borrowDetail.html")
    Observable<GetProductDetailDataBean> getProductDetail(
            @Field("borrowId") String borrowId
    );

    /**
     * 获取该产品的竞价记录
     */
    @FormUrlEncoded
    @POST("/api/trade/tenderRecord.html")
    Observable<ProductTenderRecordDataBean> getTenderRecords(
            @Field("borrowId") String borrowId,
            @Field("currentPage") int currentPage,
            @Field("pernum") int pernum
    );

    /**
     * 获取支付信息
     */
    @FormUrlEncoded
    @POST("/api/trade/getPayInfo.html")
    Observable<PayInfoDataBean> getPayInfo(
            @Field("oauthToken") String oauthToken,
            @Field("borrowId") long borrowId
    );

    /**
     * 发送短信验证码
     */
    @FormUrlEncoded
    @POST("/api/trade/sendMsg.html")
    Observable<HttpBeanBase> sendSmsCode(
            @Field("oauthToken") String oauthToken,
            @Field("phone") String phone
    );

    /**
     * Places a tender. The product id goes as id and the amount as money, and the balance part,
     * purchase type and bank part go as useMoney, buyType and bankMoney. Retrofit sends doubles as
     * their string form, so 100 is sent as 100.0.
     */
    @FormUrlEncoded
    @POST("/api/trade/tender1xV4.html")
    Observable<PayByAccountBalanceDataBean> tender(
            @Field("oauthToken") String oauthToken,
            @Field("id") String borrowId,
            @Field("money") double amount,
            @Field("paypwd") String payPwd,
            @Field("redpacket") String redPacket,
            @Field("useMoney") double useMoney,
            @Field("buyType") int buyType,
            @Field("bankMoney") double bankMoney
            );

    /**
     * Looks up the outcome of a tender by product id and order number.
     */
    @FormUrlEncoded
    @POST("/api/trade/tenderResult1xV4.html")
    Observable<GetPayResultDataBean> getTenderResult(
            @Field("oauthToken") String oauthToken,
            @Field("id") String borrowId,
            @Field("orderNo") String orderNo
    );

    /**
     * Both plan endpoints take only the token and a tender id, not a product id.
     */
    @FormUrlEncoded
    @POST("/api/trade/tenderPlan.html")
    Observable<TenderPlanBean> getTenderPlan(
            @Field("oauthToken") String oauthToken,
            @Field("tenderId") String tenderId
    );

    /**
     * Takes the same inputs as getTenderPlan, but the response is parsed into RepayPlanDataBean.
     */
    @FormUrlEncoded
    @POST("/api/trade/payPlan.html")
    Observable<RepayPlanDataBean> getRepayPlan(
            @Field("oauthToken") String oauthToken,
            @Field("tenderId") String tenderId
    );

}
