/*
 * Declares the debt-transfer HTTP API that TransferApi turns into a Retrofit proxy. Each method is
 * a form-encoded POST whose first field is the oauthToken, and each returns an RxJava Observable
 * of the response bean.
 */
package com.qz.qian.http.transfer;

import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.TransferCalcCnfgBean;
import com.qz.qian.http.bean.TransferDetailBean;
import com.qz.qian.http.bean.TransferRecordListBean;
import com.qz.qian.http.bean.TransferableTenderListBean;
import com.qz.qian.http.bean.TransferredTenderListBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface TransferEndpoints {
    @POST("/api/debt/transferableTender.html") @FormUrlEncoded
    Observable<TransferableTenderListBean> listTransferableTenders(@Field("oauthToken") String token,
            @Field("currentPage") int page, @Field("pernum") int per_page);

    @POST("/api/debt/transferredTender.html") @FormUrlEncoded
    Observable<TransferredTenderListBean> listTransferredTenders(@Field("oauthToken") String token,
            @Field("currentPage") int page, @Field("pernum") int per_page);

    /**
     * The Java parameter id goes out as tenderId.
     */
    @POST("/api/debt/calcCnfg.html") @FormUrlEncoded
    Observable<TransferCalcCnfgBean> getCalcConfig(@Field("oauthToken") String token,
            @Field("tenderId") String id);

    /**
     * Here id is sent as borrowId.
     */
    @POST("/api/debt/transferDetail.html") @FormUrlEncoded
    Observable<TransferDetailBean> getTransferDetail(@Field("oauthToken") String token,
            @Field("borrowId") String id);

    @POST("/api/debt/goToTransferBorrow.html") @FormUrlEncoded
    Observable<HttpBeanBase> goToTransferBorrow(@Field("oauthToken") String token,
                    @Field("apr") String apr,
                    @Field("tenderId") String tenderId);

    /**
     * id is sent as borrowId, and currentPage and perNum select the page and its size, which
     * TransferApi sets to 20.
     */
    @POST("/api/debt/assigneeRecord.html") @FormUrlEncoded
    Observable<TransferRecordListBean> listAssigneeRecords(@Field("oauthToken") String token,
                    @Field("borrowId") String id,
                    @Field("currentPage") int currentPage,
                    @Field("pernum") int perNum);
}
