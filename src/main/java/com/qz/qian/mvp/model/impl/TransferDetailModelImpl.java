/*
 * Fetches a transfer's detail by info id through the client service and validates the response.
 */
package com.qz.qian.mvp.model.impl;

import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.TransferDetailBean;
import com.qz.qian.mvp.model.TransferDetailModel;

import rx.Subscription;

public class TransferDetailModelImpl implements TransferDetailModel<TransferDetailBean> {

    @Override
    public Subscription loadTransferDetail(RetrofitManager httpClient, String infoId, ResultCallback<TransferDetailBean> callback) {
        return httpClient.getClientService().getTransferDetail(infoId, callback);
    }

    @Override
    public boolean isValid(TransferDetailBean bean) {
        // Checks only that the bean and its result data exist; no field inside the result data is
        // inspected.
        return bean != null && bean.getResultData() != null;
    }

}
