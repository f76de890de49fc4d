/*
 * Wraps the debt-transfer endpoints the same way as the member API. Each method reads the oauth
 * token from UserPrefs, builds the Retrofit call and passes it with the callback to the inherited
 * request, returning the Subscription. List calls fix the page size at 20. getInstance creates one
 * instance on first use and refreshes the shared BaseApi context on every call.
 */
package com.qz.qian.http.transfer;

import android.content.Context;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.base.BaseApi;
import com.qz.qian.http.bean.TransferCalcCnfgBean;
import com.qz.qian.http.bean.TransferDetailBean;
import com.qz.qian.http.bean.TransferRecordListBean;
import com.qz.qian.http.bean.TransferableTenderListBean;
import com.qz.qian.http.bean.TransferredTenderListBean;
import com.qz.qian.prefs.UserPrefs;

import java.lang.ref.SoftReference;

import retrofit2.Retrofit;

import rx.Subscription;

public class TransferApi extends BaseApi {

    private static TransferApi instance;

    private TransferEndpoints service;

    public static TransferApi getInstance(Context context, Retrofit retrofit) {
        if (instance == null) {
            // get() runs at once, so the field keeps a strong reference, and later retrofit
            // arguments are ignored.
            instance = new SoftReference<>(new TransferApi(context, retrofit)).get();
        }
        BaseApi.context = context;
        return instance;
    }

    private TransferApi(Context context, Retrofit retrofit) {
        super(context);
        service = retrofit.create(TransferEndpoints.class);
    }

    public Subscription getTransferDetail(String borrowId, ResultCallback<TransferDetailBean> callback) {
        return request(service.getTransferDetail(UserPrefs.getOauthToken(), borrowId), callback);
    }

    public Subscription listTransferableTenders(int page, ResultCallback<TransferableTenderListBean> callback) {
        return request(service.listTransferableTenders(UserPrefs.getOauthToken(),
                page, 20), callback);
    }

    public Subscription listTransferredTenders(int page, ResultCallback<TransferredTenderListBean> callback) {
        return request(service.listTransferredTenders(UserPrefs.getOauthToken(),
                page, 20), callback);
    }

    public Subscription getCalcConfig(String id, ResultCallback<TransferCalcCnfgBean> callback) {
        return request(service.getCalcConfig(UserPrefs.getOauthToken(), id), callback);
    }

    /**
     * apr is sent as the string given. The callback is raw because the endpoint yields
     * HttpBeanBase.
     */
    public Subscription goToTransferBorrow(String apr, String tenderId, ResultCallback callback) {
        return request(service.goToTransferBorrow(UserPrefs.getOauthToken(), apr, tenderId), callback);
    }

    /**
     * borrowId goes in the borrowId field, page in currentPage and 20 in pernum.
     */
    public Subscription listAssigneeRecords(String borrowId, int page, ResultCallback<TransferRecordListBean> callback) {
        return request(service.listAssigneeRecords(UserPrefs.getOauthToken(), borrowId, page, 20),
                callback);
    }
}
