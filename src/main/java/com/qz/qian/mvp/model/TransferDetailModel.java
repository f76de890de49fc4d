/*
 * Loads a transfer's detail by its info id over HTTP and validates the resulting bean before it is
 * used.
 */
package com.qz.qian.mvp.model;

import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.TransferDetailBean;

import rx.Subscription;

public interface TransferDetailModel<T> extends BeanValidator<TransferDetailBean> {

    Subscription loadTransferDetail(RetrofitManager httpClient, String infoId, ResultCallback<TransferDetailBean> callback);

}
